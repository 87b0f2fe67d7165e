package vn.net.zalnenor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps a copy of the current section row drawn at its top while the section's
 * items scroll under it; the next section row pushes it up.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean mShadowVisible = true;
    /**
     * Shadow fades from translucent dark at the top to transparent.
     */
    private GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0});
    private View mPinnedView;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the pinned row covers them.
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0)
            return;
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int position = first;
        // Walks back from the first visible row to the nearest section row at or above it. When
        // there is none, nothing is pinned.
        while (position >= 0 && !adapter.isItemViewTypePinned(adapter.getItemViewType(position)))
            position--;
        if (position < 0)
            return;

        // the section row as it is now, laid out at the list's width
        mPinnedView = adapter.getView(position, mPinnedView, this);
        ViewGroup.LayoutParams params = mPinnedView.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                params != null && params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedView.getMeasuredHeight();
        // Laid out at the origin; the canvas translation places it.
        mPinnedView.layout(0, 0, width, height);

        // the next visible section row pushes the pinned one up
        int top = getPaddingTop();
        // Starts at 1: child 0 is the row under the pin. Example: a 40 px pinned row and the next
        // section row at top 30 give top = -10.
        for (int i = 1; i < getChildCount(); i++) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }

        // save and restore keep the translation from leaking into later drawing.
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            // The shadow is 8 dp tall, just below the pinned row, and moves up with it.
            mShadow.setBounds(0, height, width, height + (int) (8 * getResources().getDisplayMetrics().density));
            mShadow.draw(canvas);
        }
        canvas.restore();
    }
}
