/*
 * Binds the challenge-level screen's views to its activity. bind looks up five views and stores
 * them in the activity's fields. It also puts click listeners on three image views, and each
 * listener calls one of the activity's action methods. unbind clears the five fields again. Each
 * lookup passes a description naming the field or method, so a missing view can be reported by
 * that name.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.ExpandableHeightGridView;

@SuppressWarnings("ALL")
public class ChallengeLevelActivity$$ViewBinder<T extends ChallengeLevelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound in two steps: first the required view is found by id, then it is cast to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.lblTitleLevel, "field 'lblTitleLevel'");
    target.titleLevelLabel = finder.castView(view, R.id.lblTitleLevel, "field 'lblTitleLevel'");
    view = finder.findRequiredView(source, R.id.txtProgress, "field 'txtProgress'");
    target.progressText = finder.castView(view, R.id.txtProgress, "field 'txtProgress'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.dayGrid = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.progressBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    // The three image views are not kept. Each only gets a debouncing listener, so repeated rapid
    // taps produce one call.
    view = finder.findRequiredView(source, R.id.imageAll30days, "method 'doAll30Days'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doAll30Days();
      }
    });
    view = finder.findRequiredView(source, R.id.imageSchedule, "method 'doSelectStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doSelectStartDate();
      }
    });
    view = finder.findRequiredView(source, R.id.imgShare, "method 'doShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doShare();
      }
    });
  }

  /**
   * Only the five view fields are nulled here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.titleLevelLabel = null;
    target.progressText = null;
    target.dayGrid = null;
    target.progressBar = null;
  }
}
