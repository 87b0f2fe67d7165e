/*
 * Copies views from an inflated layout into MoreActivity's widget fields and clears them again,
 * following the ButterKnife ViewBinder contract. bind looks up each id with findRequiredView, so a
 * missing view fails at bind time with the quoted field name in the error, and then casts the view
 * to the field's type. unbind nulls the same seven fields so the activity no longer holds its
 * views.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.PinnedSectionListView;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; for ButterKnife.bind(this) in MoreActivity.onCreate
   * it is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = (TextView) finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.listView = (PinnedSectionListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btnChallenges, "field 'btnChallenges'");
    target.challengesButton = (ImageView) finder.castView(view, R.id.btnChallenges, "field 'btnChallenges'");
    view = finder.findRequiredView(source, R.id.btnExcercises, "field 'btnExcercises'");
    target.exerciseButton = (ImageView) finder.castView(view, R.id.btnExcercises, "field 'btnExcercises'");
    view = finder.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm'");
    target.alarmButton = (ImageView) finder.castView(view, R.id.btnAlarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btnInfor, "field 'btnInfor'");
    target.inforButton = (ImageView) finder.castView(view, R.id.btnInfor, "field 'btnInfor'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.moreButton = (ImageView) finder.castView(view, R.id.btnMore, "field 'btnMore'");
  }

  /**
   * Clears exactly the fields set in bind, so any field added to bind must be added here too.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.listView = null;
    target.challengesButton = null;
    target.exerciseButton = null;
    target.alarmButton = null;
    target.inforButton = null;
    target.moreButton = null;
  }
}
