/*
 * Wires the pager page's views into a PagerFragment and releases them again: bind looks up each
 * required view by its resource id in the given source and casts it into the matching field, and
 * unbind clears those same ten fields.
 */
package vn.net.zalnenor.base.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

/**
 * Typed to PagerFragment subclasses so it can assign the fragment's package-visible view fields
 * directly. The quoted strings are only descriptions handed to the finder, and they name ids
 * rather than the assigned fields, for example 'mWebView' for the webView field.
 */
public class PagerFragment$$ViewBinder<T extends PagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView and then castView, so a view missing from the source
   * stops binding with an error rather than leaving a field null. The source here is the inflated
   * view group that PagerFragment.onCreateView passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llTextAndPhoto, "field 'llTextAndPhoto'");
    target.textAndPhotoLayout = finder.castView(view, R.id.llTextAndPhoto, "field 'llTextAndPhoto'");
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    target.contentImage = finder.castView(view, R.id.imgContent, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.llBuyOrDownload, "field 'llBuyOrDownload'");
    target.buyOrDownloadLayout = finder.castView(view, R.id.llBuyOrDownload, "field 'llBuyOrDownload'");
    view = finder.findRequiredView(source, R.id.imgBuyOrDownload, "field 'imgBuyOrDownload'");
    target.buyOrDownloadImage = finder.castView(view, R.id.imgBuyOrDownload, "field 'imgBuyOrDownload'");
    view = finder.findRequiredView(source, R.id.llPlayVideo, "field 'llPlayVideo'");
    target.playVideoLayout = finder.castView(view, R.id.llPlayVideo, "field 'llPlayVideo'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.webView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate'");
    target.updateButton = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.btnInfo, "field 'btnInfo'");
    target.infoButton = finder.castView(view, R.id.btnInfo, "field 'btnInfo'");
    view = finder.findRequiredView(source, R.id.btnReport, "field 'btnReport'");
    target.reportButton = finder.castView(view, R.id.btnReport, "field 'btnReport'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loadingText = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Nulls exactly the ten fields bind assigned, so the fragment drops its references to the
   * inflated views.
   */
  @Override public void unbind(T target) {
    target.textAndPhotoLayout = null;
    target.contentImage = null;
    target.buyOrDownloadLayout = null;
    target.buyOrDownloadImage = null;
    target.playVideoLayout = null;
    target.webView = null;
    target.updateButton = null;
    target.infoButton = null;
    target.reportButton = null;
    target.loadingText = null;
  }
}
