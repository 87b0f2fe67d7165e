package vn.net.zalnenor.base.view;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Labels the weight chart's x axis with the given day labels, by index.
 */
public class WeightCustomXAxisValueFormatter implements XAxisValueFormatter {
    private List<String> labels;

    public WeightCustomXAxisValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        // index is the entry's position on the x axis, so labels needs one entry per x value or
        // get throws. The list is kept as passed, so later changes to it show in the chart.
        return labels.get(index);
    }
}
