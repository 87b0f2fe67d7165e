// Stand-in for MPAndroidChart 2.x's IBarDataSet: a bar series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    float getBarSpacePercent();
}
