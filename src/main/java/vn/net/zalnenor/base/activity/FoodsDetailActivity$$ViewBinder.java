/*
 * Binds the title label, web view and image of a FoodsDetailActivity by id when ButterKnife binds
 * it, and nulls those three fields on unbind. Each view is required, so a layout that lacks one of
 * these ids fails at bind time.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class FoodsDetailActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.FoodsDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.webView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.imgThum, "field 'imgThum'");
    target.thumbImage = finder.castView(view, R.id.imgThum, "field 'imgThum'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.webView = null;
    target.thumbImage = null;
  }
}
