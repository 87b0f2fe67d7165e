/*
 * Copies the five views NhipSinhHocActivity uses from its layout into the activity's fields and
 * wires the birth-date row so that a tap calls doSelectBirthDate. unbind clears the same fields
 * again. bind must run after the layout has been set.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.net.zalnenor.base.R;

/**
 * Binds the birth-date row (also its click handler), the chart and the three value texts.
 */
public class NhipSinhHocActivity$$ViewBinder<T extends NhipSinhHocActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, with the field named in its message, when the layout has no view with
    // that id.
    view = finder.findRequiredView(source, R.id.txtBirthDate, "field 'birthDateText' and method 'doSelectBirthDate'");
    target.birthDateText = finder.castView(view, R.id.txtBirthDate, "field 'birthDateText'");
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doSelectBirthDate();
      }
    });
    view = finder.findRequiredView(source, R.id.lchartBiorhythm, "field 'chart'");
    target.chart = finder.castView(view, R.id.lchartBiorhythm, "field 'chart'");
    view = finder.findRequiredView(source, R.id.txtPhysical, "field 'physicalText'");
    target.physicalText = finder.castView(view, R.id.txtPhysical, "field 'physicalText'");
    view = finder.findRequiredView(source, R.id.txtEmotional, "field 'emotionalText'");
    target.emotionalText = finder.castView(view, R.id.txtEmotional, "field 'emotionalText'");
    view = finder.findRequiredView(source, R.id.txtIntellectual, "field 'intellectualText'");
    target.intellectualText = finder.castView(view, R.id.txtIntellectual, "field 'intellectualText'");
  }

  @Override public void unbind(T target) {
    target.birthDateText = null;
    target.chart = null;
    target.physicalText = null;
    target.emotionalText = null;
    target.intellectualText = null;
  }
}
