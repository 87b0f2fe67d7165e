// Stand-in for TouchImageView (com.ortiz.touchview): an ImageView whose setZoom shows the image
// fitted to the view, then zoomed by that factor around the view's centre (no touch gestures).
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    /** The zoom given to setZoom; 0 while never set (the view then shows as a plain ImageView). */
    private float mZoom;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept and applied as soon as the view has a drawable and a size. */
    public void setZoom(float scale) {
        mZoom = scale;
        applyZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    private void applyZoom() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (mZoom == 0 || d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float fit = Math.min(w / dw, h / dh);
        Matrix m = new Matrix();
        m.setScale(fit, fit);
        m.postTranslate((w - dw * fit) / 2, (h - dh * fit) / 2);
        m.postScale(mZoom, mZoom, w / 2f, h / 2f);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }
}
