package vn.net.zalnenor.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;

public class BMIActivity$$ViewBinder<T extends BMIActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required view is looked up and then cast. A missing id or the wrong view type fails here,
   * before the activity uses the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
    target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.layoutBMI, "field 'layoutBMI'");
    target.bmiLayout = finder.castView(view, R.id.layoutBMI, "field 'layoutBMI'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.llContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.lblWeight, "field 'lblWeight'");
    target.weightLabel = finder.castView(view, R.id.lblWeight, "field 'lblWeight'");
    view = finder.findRequiredView(source, R.id.lblHeight, "field 'lblHeight'");
    target.heightLabel = finder.castView(view, R.id.lblHeight, "field 'lblHeight'");
    // The view is both assigned to the field and given a watcher, because txtHeight is used as a
    // field and also drives changeHeight.
    view = finder.findRequiredView(source, R.id.txtHeight, "field 'txtHeight' and method 'changeHeight'");
    target.heightInput = finder.castView(view, R.id.txtHeight, "field 'txtHeight'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Recalculation happens on every keystroke in onTextChanged. The before and after callbacks
      // are left empty.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeHeight();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The weight field drives changeWeigh whichever unit mode is active.
    view = finder.findRequiredView(source, R.id.txtWeight, "field 'txtWeight' and method 'changeWeigh'");
    target.weightInput = finder.castView(view, R.id.txtWeight, "field 'txtWeight'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeWeigh();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.txtBMIIndex, "field 'txtBMIIndex'");
    target.bmiIndexInput = finder.castView(view, R.id.txtBMIIndex, "field 'txtBMIIndex'");
    view = finder.findRequiredView(source, R.id.lblSummary, "field 'lblSummary'");
    target.summaryLabel = finder.castView(view, R.id.lblSummary, "field 'lblSummary'");
    view = finder.findRequiredView(source, R.id.radioGroupType, "field 'radioGroupType'");
    target.unitTypeGroup = finder.castView(view, R.id.radioGroupType, "field 'radioGroupType'");
    view = finder.findRequiredView(source, R.id.llFeetInches, "field 'llFeetInches'");
    target.feetInchesLayout = finder.castView(view, R.id.llFeetInches, "field 'llFeetInches'");
    // The feet field triggers the same recomputation as the other inputs. Its value is read only
    // in standard mode.
    view = finder.findRequiredView(source, R.id.txtFeet, "field 'txtFeet' and method 'changeFeet'");
    target.feetInput = finder.castView(view, R.id.txtFeet, "field 'txtFeet'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeFeet();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The inches field, like feet, is read only in standard mode. Its watcher still fires in both
    // modes.
    view = finder.findRequiredView(source, R.id.txtInches, "field 'txtInches' and method 'changeInches'");
    target.inchesInput = finder.castView(view, R.id.txtInches, "field 'txtInches'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeInches();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
  }

  /**
   * Unbinding only nulls the fields. The text watchers added in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleLabel = null;
    target.bmiLayout = null;
    target.contentLayout = null;
    target.weightLabel = null;
    target.heightLabel = null;
    target.heightInput = null;
    target.weightInput = null;
    target.bmiIndexInput = null;
    target.summaryLabel = null;
    target.unitTypeGroup = null;
    target.feetInchesLayout = null;
    target.feetInput = null;
    target.inchesInput = null;
  }
}
