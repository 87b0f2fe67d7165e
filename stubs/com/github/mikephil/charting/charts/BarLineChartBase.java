// Stand-in for MPAndroidChart 2.x's chart base of BarChart and LineChart: keeps the data, axes and
// listener, draws the axes with their labels through the formatters, and reports a tapped value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected int mMaxVisibleCount = 100;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final DecimalFormat mFormat = new DecimalFormat("0.#");
    private OnChartValueSelectedListener mListener;
    /**
     * Both texts start empty here, while the library starts with default texts of its own for
     * each.
     */
    private String mDescription = "";
    private String mNoDataText = "";
    private boolean mHighlightPerTap = true;
    /** {min, max} of each axis, or null when no data set is drawn against it. */
    private float[] mLeftRange, mRightRange;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /** Draws the data sets inside the content rect. */
    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Everything is measured again on each draw, so only a redraw is needed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Highlights a value without telling the listener. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Value labels are drawn only for data sets with at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    // Styling and gestures this stand-in does not have (no zoom, drag or grid background): ignored.
    public void setNoDataTextDescription(String text) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** Centre of the slot of an x index. */
    protected float getXPosition(int xIndex) {
        RectF c = mViewPortHandler.getContentRect();
        // Line and bar charts alike put each index at the centre of an equal slot, so index 29 of
        // 30 sits half a slot from the right edge; the library's line chart puts the first and
        // last index on the content's edges.
        return c.left + (xIndex + 0.5f) * c.width() / mData.getXValCount();
    }

    protected float getYPosition(YAxis axis, float value) {
        RectF c = mViewPortHandler.getContentRect();
        float[] r = axis == mAxisLeft ? mLeftRange : mRightRange;
        return c.bottom - (value - r[0]) / (r[1] - r[0]) * c.height();
    }

    protected boolean drawsValues(IDataSet<? extends Entry> set) {
        return set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleCount;
    }

    /** Draws an entry's value label (through the data's ValueFormatter) just above (x, y). */
    protected void drawValue(Canvas canvas, int dataSetIndex, Entry e, float x, float y) {
        ValueFormatter f = mData.getValueFormatter();
        String text = f != null ? f.getFormattedValue(e.getVal(), e, dataSetIndex, mViewPortHandler)
                : mFormat.format(e.getVal());
        mPaint.setTextSize(mData.getValueTextSize() * mDensity);
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTypeface(mData.getValueTypeface());
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - 3 * mDensity, mPaint);
    }

    /** Works out the axis ranges and the content rect; false when there is nothing to draw. */
    private boolean prepare() {
        if (mData == null || mData.getXValCount() == 0) {
            return false;
        }
        mLeftRange = range(mAxisLeft);
        mRightRange = range(mAxisRight);
        float pad = 4 * mDensity;
        float bottom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 10 * mDensity + 2 * pad : pad;
        mViewPortHandler.getContentRect().set(pad + labelsWidth(mAxisLeft, mLeftRange),
                mData.getValueTextSize() * mDensity + 2 * pad,
                getWidth() - pad - labelsWidth(mAxisRight, mRightRange), getHeight() - bottom);
        return true;
    }

    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        boolean used = false;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (getAxis(set.getAxisDependency()) != axis) {
                continue;
            }
            used = true;
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getVal());
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        if (!used) {
            return null;
        }
        // The range is the data's minimum and maximum as the axis returns them, with no space
        // added; the library leaves a percentage of the range free above and below by default.
        min = axis.getAxisMinValue(min == Float.MAX_VALUE ? 0 : min);
        max = axis.getAxisMaxValue(max == -Float.MAX_VALUE ? min + 1 : max);
        return new float[]{min, max > min ? max : min + 1};
    }

    private float labelValue(float[] r, int count, int i) {
        return r[0] + i * (r[1] - r[0]) / Math.max(1, count - 1);
    }

    private String yLabel(YAxis axis, float value) {
        YAxisValueFormatter f = axis.getValueFormatter();
        return f != null ? f.getFormattedValue(value, axis) : mFormat.format(value);
    }

    private void setTextPaint(ComponentBase component) {
        mPaint.setTextSize(10 * mDensity);
        mPaint.setColor(component.getTextColor());
        mPaint.setTypeface(component.getTypeface());
    }

    private float labelsWidth(YAxis axis, float[] r) {
        if (r == null || !axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        setTextPaint(axis);
        float widest = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, mPaint.measureText(yLabel(axis, labelValue(r, axis.getLabelCount(), i))));
        }
        return widest + 4 * mDensity;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] r, float x, Paint.Align align) {
        if (r == null || !axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStrokeWidth(mDensity);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(r, axis.getLabelCount(), i);
            float y = getYPosition(axis, value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                setTextPaint(axis);
                mPaint.setTextAlign(align);
                canvas.drawText(yLabel(axis, value), align == Paint.Align.RIGHT ? x - 2 * mDensity
                        : x + 2 * mDensity, y + 3.5f * mDensity, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        int count = mData.getXValCount();
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
        }
        for (int i = 0; mXAxis.isDrawGridLinesEnabled() && i < count; i++) {
            canvas.drawLine(getXPosition(i), c.top, getXPosition(i), c.bottom, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        setTextPaint(mXAxis);
        mPaint.setTextAlign(Paint.Align.CENTER);
        XAxisValueFormatter f = mXAxis.getValueFormatter();
        String[] labels = new String[count];
        float widest = 0;
        for (int i = 0; i < count; i++) {
            labels[i] = f != null ? f.getXValue(mData.getXVal(i), i, mViewPortHandler) : mData.getXVal(i);
            widest = Math.max(widest, mPaint.measureText(labels[i]));
        }
        // Labels that would overlap are skipped.
        float need = widest + 2 * mDensity + mXAxis.getSpaceBetweenLabels() * mPaint.measureText("m");
        int step = Math.max(1, (int) Math.ceil(need / (c.width() / count)));
        for (int i = 0; i < count; i += step) {
            canvas.drawText(labels[i], getXPosition(i), c.bottom + 14 * mDensity, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            mPaint.setTextSize(12 * mDensity);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        drawYAxis(canvas, mAxisLeft, mLeftRange, c.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mRightRange, c.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawData(canvas);
        // No legend is drawn, though the library draws one by default, and the description goes to
        // the content's top right rather than the library's bottom-right corner.
        mPaint.setTextSize(9 * mDensity);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, c.right, c.top, mPaint);
    }

    /** A tap selects the first data set's entry at the nearest x index (or nothing). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!prepare()) {
            return super.onTouchEvent(event);
        }
        // Each tap selects again, even on the value already highlighted; the library clears the
        // highlight when the same value is tapped twice.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            RectF c = mViewPortHandler.getContentRect();
            int count = mData.getXValCount();
            int xIndex = (int) Math.floor((event.getX() - c.left) / (c.width() / count));
            selectValue(Math.max(0, Math.min(count - 1, xIndex)));
        }
        return true;
    }

    private void selectValue(int xIndex) {
        // The first data set with an entry at that index wins and the tap's y is ignored, whereas
        // the library picks among data sets by the tap's distance to each value.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            Entry e = mData.getDataSetByIndex(s).getEntryForXIndex(xIndex);
            if (e != null) {
                highlightValue(new Highlight(xIndex, s));
                if (mListener != null) {
                    mListener.onValueSelected(e, s, mHighlight);
                }
                return;
            }
        }
        highlightValue(null);
        if (mListener != null) {
            mListener.onNothingSelected();
        }
    }
}
