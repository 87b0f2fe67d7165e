/*
 * Binds SelectUnitActivity's list and cancel views from the source and clears both on unbind. Both
 * ids are required, and the quoted names appear only in the Finder's failure messages.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class SelectUnitActivity$$ViewBinder<T extends SelectUnitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.listView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.cancelButton = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.cancelButton = null;
  }
}
