// Stand-in for MPAndroidChart 2.x's LineChart: a polyline per data set, with circles at the
// entries and a vertical line at the highlighted x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The highlight line is drawn before the series, so the data covers it, and only vertically;
     * the library draws highlights after the data, with a horizontal line too by default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mHighlight != null && mHighlight.getDataSetIndex() < mData.getDataSetCount()
                && mHighlight.getXIndex() < mData.getXValCount()) {
            ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float x = getXPosition(mHighlight.getXIndex());
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(set.getHighlightLineWidth() * mDensity);
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            YAxis axis = getAxis(set.getAxisDependency());
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(getXPosition(e.getXIndex()), getYPosition(axis, e.getVal()));
                } else {
                    path.lineTo(getXPosition(e.getXIndex()), getYPosition(axis, e.getVal()));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = getXPosition(e.getXIndex());
                float y = getYPosition(axis, e.getVal());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // Always a solid disc; the library by default also leaves a hole in each
                    // circle.
                    canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
                }
                if (drawsValues(set)) {
                    drawValue(canvas, s, e, x, y);
                }
            }
        }
    }
}
