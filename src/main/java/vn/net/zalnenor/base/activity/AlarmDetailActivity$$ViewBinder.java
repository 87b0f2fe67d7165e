/*
 * Connects AlarmDetailActivity's view fields and click handlers to its inflated layout. bind looks
 * up each required id in source, casts it to the field's declared type and stores it on target.
 * For the seven day check boxes and for the time and repeat rows, it also attaches a click
 * listener that calls back into the activity. unbind only clears the fourteen view fields, so the
 * listeners stay on the views. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.net.zalnenor.base.R;

/**
 * T is bounded to AlarmDetailActivity so bind and unbind can read and write that activity's
 * package-private view fields directly.
 */
public class AlarmDetailActivity$$ViewBinder<T extends vn.net.zalnenor.base.activity.AlarmDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup; each found view is cast or given a listener
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every id in this method must exist in the layout.
        view = finder.findRequiredView(source, R.id.lblTitle, "field 'lblTitle'");
        target.titleLabel = finder.castView(view, R.id.lblTitle, "field 'lblTitle'");
        view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
        target.timeText = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
        view = finder.findRequiredView(source, R.id.linearLayoutMain, "field 'linearLayoutMain'");
        target.mainLayout = finder.castView(view, R.id.linearLayoutMain, "field 'linearLayoutMain'");
        view = finder.findRequiredView(source, R.id.checkboxEnable, "field 'checkboxEnable'");
        target.enableCheckBox = finder.castView(view, R.id.checkboxEnable, "field 'checkboxEnable'");
        view = finder.findRequiredView(source, R.id.llSelectDays, "field 'llSelectDays'");
        target.selectDaysLayout = finder.castView(view, R.id.llSelectDays, "field 'llSelectDays'");
        // The description names both a field and a method because this view is stored in a field
        // and also wired to a click handler.
        view = finder.findRequiredView(source, R.id.checkboxSun, "field 'checkboxSun' and method 'doSelect1'");
        target.sunCheckBox = finder.castView(view, R.id.checkboxSun, "field 'checkboxSun'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs; target is
        // final so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect1();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxMon, "field 'checkboxMon' and method 'doSelect2'");
        target.monCheckBox = finder.castView(view, R.id.checkboxMon, "field 'checkboxMon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect2();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxTue, "field 'checkboxTue' and method 'doSelect3'");
        target.tueCheckBox = finder.castView(view, R.id.checkboxTue, "field 'checkboxTue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect3();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxWed, "field 'checkboxWed' and method 'doSelect4'");
        target.wedCheckBox = finder.castView(view, R.id.checkboxWed, "field 'checkboxWed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect4();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxThu, "field 'checkboxThu' and method 'doSelect5'");
        target.thuCheckBox = finder.castView(view, R.id.checkboxThu, "field 'checkboxThu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect5();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxFri, "field 'checkboxFri' and method 'doSelect6'");
        target.friCheckBox = finder.castView(view, R.id.checkboxFri, "field 'checkboxFri'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect6();
            }
        });
        view = finder.findRequiredView(source, R.id.checkboxSat, "field 'checkboxSat' and method 'doSelect7'");
        target.satCheckBox = finder.castView(view, R.id.checkboxSat, "field 'checkboxSat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelect7();
            }
        });
        view = finder.findRequiredView(source, R.id.txtRepeatDays, "field 'txtRepeatDays'");
        target.repeatDaysText = finder.castView(view, R.id.txtRepeatDays, "field 'txtRepeatDays'");
        view = finder.findRequiredView(source, R.id.imageRight, "field 'imageRight'");
        target.rightImage = finder.castView(view, R.id.imageRight, "field 'imageRight'");
        // rlTime and rlRepeat have no field on the activity; they are looked up only so their
        // click handlers can be attached.
        view = finder.findRequiredView(source, R.id.rlTime, "method 'doSelectTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelectTime();
            }
        });
        view = finder.findRequiredView(source, R.id.rlRepeat, "method 'doSelectRepeatDays'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSelectRepeatDays();
            }
        });
    }

    /**
     * Only the view references are cleared; the listeners set in bind remain on the views and
     * still hold target.
     */
    @Override
    public void unbind(T target) {
        target.titleLabel = null;
        target.timeText = null;
        target.mainLayout = null;
        target.enableCheckBox = null;
        target.selectDaysLayout = null;
        target.sunCheckBox = null;
        target.monCheckBox = null;
        target.tueCheckBox = null;
        target.wedCheckBox = null;
        target.thuCheckBox = null;
        target.friCheckBox = null;
        target.satCheckBox = null;
        target.repeatDaysText = null;
        target.rightImage = null;
    }
}
