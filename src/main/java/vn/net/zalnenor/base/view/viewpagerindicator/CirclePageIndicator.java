/*
 * Draws a row of dots, one per page of the attached ViewPager, filling the selected page's dot and
 * outlining the rest. The indicator registers itself as the pager's page-change listener and
 * updates the filled dot in onPageSelected. It forwards all three page callbacks to an optional
 * second listener.
 */
package vn.net.zalnenor.base.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled. Page callbacks are passed on to
 * the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mRadius;
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp radius in pixels. The outline stroke is 1 dp wide.
        mRadius = 4 * density;
        mPaintFill.setColor(Color.WHITE);
        mPaintStroke.setColor(Color.LTGRAY);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Takes the pager's current page here, since onPageSelected fires only on later changes.
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        // No pager or no adapter counts as zero pages, so nothing is drawn and the measured width
        // is padding only.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float spacing = mRadius * 3;
        // Centres dots spaced three radii apart. For example, with an 8 px radius, 3 pages and a
        // 200 px width without padding, (200 − 48) / 2 puts the centres at 76, 100 and 124.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * spacing) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(x + i * spacing, y, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is one dot's diameter plus 2 px, and each page gets 1.5 such sizes of width.
        // For example, a size of 18 with 3 pages gives 81 px plus padding.
        int size = (int) Math.ceil(mRadius * 2) + 2;
        int width = getPaddingLeft() + getPaddingRight() + getCount() * size * 3 / 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getPaddingTop() + getPaddingBottom() + size, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null)
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Redraws with the newly filled dot before the forwarded listener runs.
        mCurrentPage = position;
        invalidate();
        if (mListener != null)
            mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null)
            mListener.onPageScrollStateChanged(state);
    }
}
