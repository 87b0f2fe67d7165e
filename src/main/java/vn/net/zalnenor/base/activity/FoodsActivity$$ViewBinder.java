/*
 * Wires a FoodsActivity's views and button handlers when ButterKnife binds it, and releases them
 * on unbind. bind looks up each id under source, casts the view to its field's type and stores it
 * on target. For the four buttons it also attaches a click listener that calls the matching click
 * method on target. unbind nulls the same seven fields, so the activity's click methods must not
 * run after it.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.net.zalnenor.base.R;

public class FoodsActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.FoodsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleView = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.foodControl, "field 'foodControl'");
    target.foodControlLayout = finder.castView(view, R.id.foodControl, "field 'foodControl'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'clickBreakfast'");
    target.breakfastButton = finder.castView(view, R.id.btn1, "field 'btn1'");
    // A DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap triggers
    // clickBreakfast only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clickBreakfast();
      }
    });
    // btn2 is bound to dinner and btn3 to lunch, matching the @OnClick ids in FoodsActivity, not
    // the on-screen order of the names.
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'clickDinner'");
    target.dinnerButton = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clickDinner();
      }
    });
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'clickLunch'");
    target.lunchButton = finder.castView(view, R.id.btn3, "field 'btn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clickLunch();
      }
    });
    view = finder.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'clickDessert'");
    target.dessertButton = finder.castView(view, R.id.btn4, "field 'btn4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.clickDessert();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.listView = null;
    target.foodControlLayout = null;
    target.breakfastButton = null;
    target.dinnerButton = null;
    target.lunchButton = null;
    target.dessertButton = null;
  }
}
