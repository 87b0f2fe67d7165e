// Stand-in for MPAndroidChart 2.x's YAxis: the value range and labels of a side axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    /** Only labels outside the content area are used (and drawn). */
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float mAxisMinValue;
    private float mAxisMaxValue;
    private boolean mCustomMin;
    private boolean mCustomMax;
    private int mLabelCount = 6;
    private YAxisValueFormatter mValueFormatter;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
        mCustomMin = true;
    }

    /** The set minimum, or dataMin when none was set. */
    public float getAxisMinValue(float dataMin) {
        // Returns dataMin as is; the real YAxis pads an automatic range by a percentage at each
        // end.
        return mCustomMin ? mAxisMinValue : dataMin;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
        mCustomMax = true;
    }

    /** The set maximum, or dataMax when none was set. */
    public float getAxisMaxValue(float dataMax) {
        return mCustomMax ? mAxisMaxValue : dataMax;
    }

    /** Labels are spread evenly from min to max; "force" is not needed by this stand-in. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }
}
