/*
 * Shows a grey X, drawn as two crossed lines, as the right compound drawable of an EditText while
 * it holds text, and clears the text when a touch is lifted over it. Every text change decides
 * again whether the X is shown.
 */
package vn.net.zalnenor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear ("x") mark on its right, shown while there is text; tapping the mark
 * empties the text.
 */
public class ClearableEditText extends EditText {
    private ShapeDrawable clearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Here getWidth and getHeight are the Shape's own size, which ShapeDrawable sets
                // from its bounds, so the lines run corner to corner.
                canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
                canvas.drawLine(getWidth(), 0, 0, getHeight(), paint);
            }
        });
        // The X is 60% of the text size. For example, 40 px text gives a 24 px square drawn with 4
        // px lines.
        int size = (int) (getTextSize() * 0.6f);
        clearDrawable.getPaint().setColor(Color.GRAY);
        clearDrawable.getPaint().setStrokeWidth(size / 6f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearDrawable();
    }

    // the TextView constructor sets the text before clearDrawable exists
    private void updateClearDrawable() {
        if (clearDrawable == null)
            return;
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift inside the rightmost strip empties the text. The strip is as wide as the X and
        // lies just inside the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width())
            setText("");
        // The event still goes on to the EditText, so focus and cursor handling carry on as usual.
        return super.onTouchEvent(event);
    }
}
