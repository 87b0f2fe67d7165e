/*
 * Formats chart axis values as whole numbers with grouping separators.
 */
package vn.net.zalnenor.base.view;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the y axis with whole numbers (days).
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // Rounds half-even to an integer. For example, 1234.6 becomes 1,235 in a locale that
        // groups with commas.
        return mFormat.format(value);
    }
}
