/*
 * Connects the seven annotated view fields of an InforActivity to views in the given source, and
 * clears them again. bind looks up each id as a required view and casts it to the field's declared
 * type. unbind sets the same seven fields back to null so the activity no longer holds the views.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class InforActivity$$ViewBinder<T extends InforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a quoted description of the field, which ButterKnife puts in the error it
    // raises when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.btnChallenges, "field 'btnChallenges'");
    target.challengesButton = finder.castView(view, R.id.btnChallenges, "field 'btnChallenges'");
    view = finder.findRequiredView(source, R.id.btnExcercises, "field 'btnExcercises'");
    target.excercisesButton = finder.castView(view, R.id.btnExcercises, "field 'btnExcercises'");
    view = finder.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm'");
    target.alarmButton = finder.castView(view, R.id.btnAlarm, "field 'btnAlarm'");
    view = finder.findRequiredView(source, R.id.btnInfor, "field 'btnInfor'");
    target.inforButton = finder.castView(view, R.id.btnInfor, "field 'btnInfor'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.moreButton = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order; add and remove fields in both
   * methods together.
   */
  @Override public void unbind(T target) {
    target.challengesButton = null;
    target.excercisesButton = null;
    target.alarmButton = null;
    target.inforButton = null;
    target.moreButton = null;
    target.titleLabel = null;
    target.webView = null;
  }
}
