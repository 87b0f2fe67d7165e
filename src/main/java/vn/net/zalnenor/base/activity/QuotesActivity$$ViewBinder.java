/*
 * Binds QuotesActivity's ten view fields to views in the given source and clears them again. bind
 * looks up each id through the ButterKnife Finder, casts the view to the field's declared type and
 * writes it straight into the target's package-visible field. unbind sets the same ten fields to
 * null so the activity keeps no view references afterwards. Each id is required, so the source
 * must contain all ten views before bind is called.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.SquareImageView;

public class QuotesActivity$$ViewBinder<T extends QuotesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ten find-and-cast pairs, one per field, share the single local view. The quoted string only
   * names the binding in the Finder's failure message, and it uses the layout id name rather than
   * the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the source rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.contentView = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.txtTag, "field 'txtTag'");
    target.tagView = finder.castView(view, R.id.txtTag, "field 'txtTag'");
    view = finder.findRequiredView(source, R.id.btnMail, "field 'btnMail'");
    // castView returns the view typed as the field, so a layout view of another class under this
    // id (anything not a SquareImageView for the five buttons) breaks the bind here.
    target.mailButton = finder.castView(view, R.id.btnMail, "field 'btnMail'");
    view = finder.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook'");
    target.facebookButton = finder.castView(view, R.id.btnFacebook, "field 'btnFacebook'");
    view = finder.findRequiredView(source, R.id.btnTwiter, "field 'btnTwiter'");
    target.twitterButton = finder.castView(view, R.id.btnTwiter, "field 'btnTwiter'");
    view = finder.findRequiredView(source, R.id.btnSms, "field 'btnSms'");
    target.smsButton = finder.castView(view, R.id.btnSms, "field 'btnSms'");
    view = finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy'");
    target.copyButton = finder.castView(view, R.id.btnCopy, "field 'btnCopy'");
    view = finder.findRequiredView(source, R.id.scrollViewMain, "field 'scrollViewMain'");
    target.scrollView = finder.castView(view, R.id.scrollViewMain, "field 'scrollViewMain'");
    view = finder.findRequiredView(source, R.id.layoutQuotes, "field 'layoutQuotes'");
    target.quotesLayout = finder.castView(view, R.id.layoutQuotes, "field 'layoutQuotes'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the two methods must change together
   * when a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.contentView = null;
    target.titleView = null;
    target.tagView = null;
    target.mailButton = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.smsButton = null;
    target.copyButton = null;
    target.scrollView = null;
    target.quotesLayout = null;
  }
}
