/*
 * Binds the seven views of the exercise detail screen into the target's fields and clears them
 * again. Each view is looked up in the source by resource id and cast to the field's type. The
 * view pager's error text says 'mPager' even though it is stored in the viewPager field.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.SquareImageView;

// Generated code from Butter Knife. Do not modify!
public class ExcercisesDetailActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.ExcercisesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source. Binding then stops at that view
   * with the quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnZoom, "field 'btnZoom'");
    target.zoomButton = finder.castView(view, R.id.btnZoom, "field 'btnZoom'");
    view = finder.findRequiredView(source, R.id.btnVideo, "field 'btnVideo'");
    target.videoButton = finder.castView(view, R.id.btnVideo, "field 'btnVideo'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext'");
    target.nextButton = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.btnPrevious, "field 'btnPrevious'");
    target.previousButton = finder.castView(view, R.id.btnPrevious, "field 'btnPrevious'");
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.txtIndex, "field 'txtIndex'");
    target.indexText = finder.castView(view, R.id.txtIndex, "field 'txtIndex'");
    // The description string 'mPager' appears only in the error text. The value is assigned to
    // viewPager.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'mPager'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.zoomButton = null;
    target.videoButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.titleLabel = null;
    target.indexText = null;
    target.viewPager = null;
  }
}
