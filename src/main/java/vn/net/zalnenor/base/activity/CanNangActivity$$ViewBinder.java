/*
 * Binds the two annotated views of CanNangActivity: bind looks up each required id in the source
 * view and casts it into the matching field of the target, and unbind clears both fields again.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import vn.net.zalnenor.base.R;

public class CanNangActivity$$ViewBinder<T extends CanNangActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
        target.mLblTitle = (TextView) finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
        view = finder.findRequiredView(source, R.id.lchartWeight, "field 'mChart'");
        target.mChartWeight = (LineChart) finder.castView(view, R.id.lchartWeight, "field 'mChart'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the view references, so the activity must not use mLblTitle or
        // mChartWeight after unbind.
        target.mLblTitle = null;
        target.mChartWeight = null;
    }
}
