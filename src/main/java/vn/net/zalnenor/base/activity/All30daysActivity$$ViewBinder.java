/*
 * Binds All30daysActivity's title label and list view from the inflated layout, failing if either
 * id is missing, and clears both fields in unbind; no click listeners are attached.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class All30daysActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.All30daysActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
        target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.titleLabel = null;
        target.listView = null;
    }
}
