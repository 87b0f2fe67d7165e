/*
 * Looks up four required views in the source and stores each one, cast to its field type, in the
 * DayDetailActivity target. findRequiredView fails when an id is absent, so the layout must
 * contain all four ids. unbind sets those same four fields back to null.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class DayDetailActivity$$ViewBinder<T extends DayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llRestDay, "field 'llRestDay'");
    target.restDayLayout = finder.castView(view, R.id.llRestDay, "field 'llRestDay'");
    view = finder.findRequiredView(source, R.id.txtRestDay, "field 'txtRestDay'");
    target.restDayText = finder.castView(view, R.id.txtRestDay, "field 'txtRestDay'");
  }

  /**
   * Only the four bound fields are cleared; the target itself and its other state are left alone.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.listView = null;
    target.restDayLayout = null;
    target.restDayText = null;
  }
}
