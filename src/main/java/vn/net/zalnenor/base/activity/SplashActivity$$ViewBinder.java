package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if textViewCopyright is missing from activity_splash.
    view = finder.findRequiredView(source, R.id.textViewCopyright, "field 'textViewCopyright'");
    target.copyrightView = finder.castView(view, R.id.textViewCopyright, "field 'textViewCopyright'");
  }

  @Override public void unbind(T target) {
    target.copyrightView = null;
  }
}
