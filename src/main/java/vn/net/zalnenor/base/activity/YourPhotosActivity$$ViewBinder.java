/*
 * Looks up the activity's views by id, stores them in its fields, and hooks two buttons to its
 * share and delete methods. bind has to run before any of these fields is read. findRequiredView
 * throws when the id is not in the inflated layout, so a layout missing one of these ids fails at
 * bind time. unbind clears only the six view fields.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ortiz.touchview.TouchImageView;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.HorizontalListView;

public class YourPhotosActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.YourPhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type; the quoted text names the field or
    // method in any error message.
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.<TextView>castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.listPhotos, "field 'listPhotos'");
    target.photoList = finder.<HorizontalListView>castView(view, R.id.listPhotos, "field 'listPhotos'");
    view = finder.findRequiredView(source, R.id.imgYourPhoto, "field 'imgYourPhoto'");
    target.photoImage = finder.<TouchImageView>castView(view, R.id.imgYourPhoto, "field 'imgYourPhoto'");
    view = finder.findRequiredView(source, R.id.llPhotos, "field 'llPhotos'");
    target.photosLayout = finder.<LinearLayout>castView(view, R.id.llPhotos, "field 'llPhotos'");
    view = finder.findRequiredView(source, R.id.txtNoImage, "field 'txtNoImage'");
    target.noImageText = finder.<TextView>castView(view, R.id.txtNoImage, "field 'txtNoImage'");
    view = finder.findRequiredView(source, R.id.textTime, "field 'textTime'");
    target.timeText = finder.<TextView>castView(view, R.id.textTime, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.btn_share_photo, "method 'share_photo'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap runs share_photo
    // or delete_photo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_photo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_photo, "method 'delete_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete_photo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the two buttons and keep a reference to the target after this.
    target.titleView = null;
    target.photoList = null;
    target.photoImage = null;
    target.photosLayout = null;
    target.noImageText = null;
    target.timeText = null;
  }
}
