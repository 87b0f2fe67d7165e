/*
 * Binds the seven views that ChallengesActivity marks with @Bind. bind looks up each id in the
 * given source, casts the view to the field's declared type and stores it on the target. unbind
 * clears the same fields so the target stops holding those views. ButterKnife.bind in the
 * activity's onCreate runs this binder, so it must run before any of these fields are read.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class ChallengesActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.ChallengesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error, so a layout missing one of these ids stops binding instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.btnChallenges, "field 'btnChallenges'");
    target.btnChallenges = finder.castView(view, R.id.btnChallenges, "field 'btnChallenges'");
    view = finder.findRequiredView(source, R.id.btnExcercises, "field 'btnExcercises'");
    target.btnExcercises = finder.castView(view, R.id.btnExcercises, "field 'btnExcercises'");
    view = finder.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm'");
    target.btnAlarm = finder.castView(view, R.id.btnAlarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btnInfor, "field 'btnInfor'");
    target.btnInfor = finder.castView(view, R.id.btnInfor, "field 'btnInfor'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.lblTitle = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Resets exactly the fields that bind filled, in the same order, so adding a bound view means
    // adding a line to both methods.
    target.btnChallenges = null;
    target.btnExcercises = null;
    target.btnAlarm = null;
    target.btnInfor = null;
    target.btnMore = null;
    target.lblTitle = null;
    target.listView = null;
  }
}
