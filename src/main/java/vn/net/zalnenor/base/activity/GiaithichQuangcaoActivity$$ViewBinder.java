/*
 * Binds the agree button and close view of a GiaithichQuangcaoActivity when ButterKnife binds it,
 * and clears both on unbind. closeView is a plain View field, so it is assigned without a cast.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class GiaithichQuangcaoActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.GiaithichQuangcaoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnAgree, "field 'btnAgree'");
    target.agreeButton = finder.castView(view, R.id.btnAgree, "field 'btnAgree'");
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.closeView = view;
  }

  @Override public void unbind(T target) {
    target.agreeButton = null;
    target.closeView = null;
  }
}
