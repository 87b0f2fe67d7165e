/*
 * Binds five view fields of DayDetailPlankActivity and wires click handlers for skip, btnStop and
 * btnCancel. Each handler is a ButterKnife DebouncingOnClickListener, which ignores a click that
 * comes too soon after another. findRequiredView fails if any of the six ids is absent from the
 * layout. unbind clears the five fields but leaves the listeners in place.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.net.zalnenor.base.R;

public class DayDetailPlankActivity$$ViewBinder<T extends DayDetailPlankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.txtSumary, "field 'txtSumary'");
    target.summaryView = finder.castView(view, R.id.txtSumary, "field 'txtSumary'");
    view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.countView = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    // The skip view is both stored in a field and given a click handler, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'skip'");
    target.skipView = finder.castView(view, R.id.skip, "field 'skip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.skip();
      }
    });
    view = finder.findRequiredView(source, R.id.btnStop, "field 'btnStop' and method 'btnStop'");
    target.stopButton = finder.castView(view, R.id.btnStop, "field 'btnStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnStop();
      }
    });
    // btnCancel has only a method binding, so no field is set here and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnCancel();
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views after this.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.summaryView = null;
    target.countView = null;
    target.skipView = null;
    target.stopButton = null;
  }
}
