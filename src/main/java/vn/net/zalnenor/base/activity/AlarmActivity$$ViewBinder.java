/*
 * Wires AlarmActivity's nine @Bind view fields. bind looks up each id in source through the
 * Finder, fails with the quoted field description if that view is absent, casts it to the field's
 * type and stores it on the target. unbind sets the same nine fields back to null so the target no
 * longer holds the views. One local view variable is reused for every lookup.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class AlarmActivity$$ViewBinder<T extends AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is missing, so every id listed
    // here must exist in the layout AlarmActivity sets before binding.
    view = finder.findRequiredView(source, R.id.btnChallenges, "field 'btnChallenges'");
    target.challengesButton = finder.castView(view, R.id.btnChallenges, "field 'btnChallenges'");
    view = finder.findRequiredView(source, R.id.btnExcercises, "field 'btnExcercises'");
    target.exercisesButton = finder.castView(view, R.id.btnExcercises, "field 'btnExcercises'");
    view = finder.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm'");
    target.alarmButton = finder.castView(view, R.id.btnAlarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btnInfor, "field 'btnInfor'");
    target.inforButton = finder.castView(view, R.id.btnInfor, "field 'btnInfor'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.moreButton = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.txtNoAlarm, "field 'txtNoAlarm'");
    target.noAlarmText = finder.castView(view, R.id.txtNoAlarm, "field 'txtNoAlarm'");
    // The quoted description names mListView while the field is alarmListView; the string only
    // appears in the failure message.
    view = finder.findRequiredView(source, R.id.listViewAlarm, "field 'mListView'");
    target.alarmListView = finder.castView(view, R.id.listViewAlarm, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.imageLeft, "field 'imageLeft'");
    target.leftImage = finder.castView(view, R.id.imageLeft, "field 'imageLeft'");
  }

  /**
   * Only clears the references on the target; it does not touch the views or their listeners.
   */
  @Override public void unbind(T target) {
    target.challengesButton = null;
    target.exercisesButton = null;
    target.alarmButton = null;
    target.inforButton = null;
    target.moreButton = null;
    target.titleLabel = null;
    target.noAlarmText = null;
    target.alarmListView = null;
    target.leftImage = null;
  }
}
