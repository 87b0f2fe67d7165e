// Stand-in for MPAndroidChart 2.x's BarChart: one bar per entry, with its value label above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Styling only: no shadow is drawn. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** Value labels are always drawn above the bars. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        float slot = c.width() / mData.getXValCount();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            YAxis axis = getAxis(set.getAxisDependency());
            float half = slot * (1 - set.getBarSpacePercent() / 100f) / 2;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = getXPosition(e.getXIndex());
                float top = getYPosition(axis, e.getVal());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x - half, top, x + half, c.bottom, mPaint);
                // The highlight is a fixed translucent black here; the library uses the data set's
                // own highlight colour and alpha.
                if (mHighlight != null && mHighlight.getDataSetIndex() == s
                        && mHighlight.getXIndex() == e.getXIndex()) {
                    mPaint.setColor(0x50000000);
                    canvas.drawRect(x - half, top, x + half, c.bottom, mPaint);
                }
                if (drawsValues(set)) {
                    drawValue(canvas, s, e, x, top);
                }
            }
        }
    }
}
