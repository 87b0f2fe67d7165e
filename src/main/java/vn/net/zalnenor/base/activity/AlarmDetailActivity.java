/*
 * Screen for creating or editing one alarm: it reads the record and mode from the intent, shows
 * the alarm time and a seven-day repeat selector, and saves the result when the header's right
 * button is pressed. onCreate drives a fixed sequence: initPreData fills event, mode and
 * mAlarmTime; initUI sets the header and default check states for the mode; initData renders the
 * time and, when an event exists, its stored days. Repeat days travel as a comma-separated string
 * of seven "true"/"false" flags from Sunday to Saturday, built by getRepeatDays and parsed by
 * setRepeatDays. Saving writes the record, then re-registers alarms through AlarmManagerHelper and
 * closes the screen.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Events;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.alarm.AlarmManagerHelper;
import vn.net.zalnenor.base.view.TimePickerView;

public class AlarmDetailActivity extends BaseActivity {
    /**
     * Intent extra keys read in initPreData: EXTRA_MODE carries MODE_EDIT or MODE_ADD, and
     * EXTRA_EVENT carries a serialized Events record.
     */
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_EVENT = "EXTRA_EVENT";

    public static final int MODE_EDIT = 1;
    public static final int MODE_ADD = 2;

    @Bind(R.id.lblTitle)
    TextView titleLabel;

    @Bind(R.id.textViewTime)
    TextView timeText;

    @Bind(R.id.linearLayoutMain)
    LinearLayout mainLayout;

    @Bind(R.id.checkboxEnable)
    CheckBox enableCheckBox;

    @Bind(R.id.llSelectDays)
    LinearLayout selectDaysLayout;

    @Bind(R.id.checkboxSun)
    CheckBox sunCheckBox;

    @Bind(R.id.checkboxMon)
    CheckBox monCheckBox;

    @Bind(R.id.checkboxTue)
    CheckBox tueCheckBox;

    @Bind(R.id.checkboxWed)
    CheckBox wedCheckBox;

    @Bind(R.id.checkboxThu)
    CheckBox thuCheckBox;

    @Bind(R.id.checkboxFri)
    CheckBox friCheckBox;

    @Bind(R.id.checkboxSat)
    CheckBox satCheckBox;

    @Bind(R.id.txtRepeatDays)
    TextView repeatDaysText;

    @Bind(R.id.imageRight)
    ImageView rightImage;

    /**
     * Record being edited, or null when the intent carries none; in MODE_EDIT, initUI reads its
     * enable flag and onRightClick its Id, so edit mode needs it set.
     */
    Events event;
    int mode;
    /**
     * Only HOUR_OF_DAY and MINUTE are used; it starts at the current time and is then overwritten
     * by the event's time or by the picker.
     */
    private Calendar mAlarmTime = Calendar.getInstance();

    /**
     * Each day-box handler rebuilds the flag string from all seven boxes and re-renders it.
     * setRepeatDays only re-checks boxes whose flag is already "true", so the boxes keep their
     * state and only repeatDaysText changes.
     */
    @OnClick(R.id.checkboxSun)
    public void doSelect1() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxMon)
    public void doSelect2() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxTue)
    public void doSelect3() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxWed)
    public void doSelect4() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxThu)
    public void doSelect5() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxFri)
    public void doSelect6() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.checkboxSat)
    public void doSelect7() {
        String repeatDay = getRepeatDays();
        setRepeatDays(repeatDay.split(","));
    }

    @OnClick(R.id.rlRepeat)
    public void doSelectRepeatDays() {
        // Ignores taps that arrive within 1000 ms of myApplication.mLastClickTime.
        if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
            return;
        }

        // Toggles the day selector between shown and gone; the summary text is not touched.
        if (selectDaysLayout.getVisibility() == View.VISIBLE) {
            selectDaysLayout.setVisibility(View.GONE);
        } else {
            selectDaysLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns exactly seven comma-separated flags in Sunday-to-Saturday order. For example, with
     * only Mon and Fri checked it returns "false,true,false,false,false,true,false". This is the
     * format stored in edays.
     */
    private String getRepeatDays() {
        String repeatDay = boolToString(sunCheckBox.isChecked());
        repeatDay += "," + boolToString(monCheckBox.isChecked());
        repeatDay += "," + boolToString(tueCheckBox.isChecked());
        repeatDay += "," + boolToString(wedCheckBox.isChecked());
        repeatDay += "," + boolToString(thuCheckBox.isChecked());
        repeatDay += "," + boolToString(friCheckBox.isChecked());
        repeatDay += "," + boolToString(satCheckBox.isChecked());
        return repeatDay;
    }

    @OnClick(R.id.rlTime)
    public void doSelectTime() {
        if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
            return;
        }
        // Stamping the time here makes a second tap within one second return early, both here and
        // in onRightClick, so only one picker dialog opens.
        myApplication.mLastClickTime = SystemClock.elapsedRealtime();
        showDialogTimePicker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghichu);
        // Views must be bound before the init steps, because each of them touches the bound
        // fields.
        ButterKnife.bind(this);
        // initPreData has to run first because initUI and initData read mode, event and
        // mAlarmTime.
        initPreData();
        initUI();
        // initData runs after initUI so an event's stored days are applied on top of the defaults
        // initUI sets.
        initData();
        initControl();
        initFont();
    }

    private void initControl() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    private void initData() {
        updateDisplay();
        // In edit mode this applies the saved days; in add mode event is normally null, so the
        // all-true defaults from initUI stay.
        if (event != null)
            setRepeatDays(event.edays.split(","));
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
        FontUtility.overrideFonts(this, mainLayout, FontUtility.MYRIADPRO_REGULAR);
    }

    private void initPreData() {
        // Missing extras, or an EXTRA_EVENT that is absent or not an Events, make this block throw
        // and leave event null, with mAlarmTime still at the current time.
        Bundle b = getIntent().getExtras();
        try {
            event = (Events) b.getSerializable(EXTRA_EVENT);
            mAlarmTime.set(Calendar.HOUR_OF_DAY, event.ehour);
            mAlarmTime.set(Calendar.MINUTE, event.eminute);
        } catch (Exception e) {
            event = null;
        }
        // With a null bundle getInt throws, and mode falls back to MODE_ADD.
        try {
            mode = b.getInt(EXTRA_MODE);
        } catch (Exception e) {
            mode = MODE_ADD;
        }
    }

    private void initTime() {
        // Zero-pads both parts, so 7:05 is shown as "07:05".
        timeText.setText(String.format("%02d:%02d", mAlarmTime.get(Calendar.HOUR_OF_DAY), mAlarmTime.get(Calendar.MINUTE)));
    }

    private void initUI() {
        switch (mode) {
            case MODE_ADD:
                // Add mode starts enabled with all seven days checked, which setRepeatDays renders
                // as "Everyday".
                initHeader(R.drawable.btn_back, "ADD ALARM", R.drawable.btn_text_add);
                enableCheckBox.setChecked(true);
                sunCheckBox.setChecked(true);
                monCheckBox.setChecked(true);
                tueCheckBox.setChecked(true);
                wedCheckBox.setChecked(true);
                thuCheckBox.setChecked(true);
                friCheckBox.setChecked(true);
                satCheckBox.setChecked(true);
                setRepeatDays(getRepeatDays().split(","));
                break;
            case MODE_EDIT:
                initHeader(R.drawable.btn_back, "UPDATE ALARM", R.drawable.btn_text_update);
                rightImage.setPadding(0, 0, 10, 0);
                if (event.enable == 1) {
                    enableCheckBox.setChecked(true);
                } else
                    enableCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * Builds the repeat summary from a flag array: each "true" at index i appends
     * Constant.days[i], joined by ", ", and checks the matching box, while "false" entries leave
     * their box unchanged. With no true flags the text is "Once". For example,
     * "true,false,true,false,false,false,false" gives Constant.days[0] + ", " + Constant.days[2],
     * which splits into two parts and is shown as is.
     */
    private void setRepeatDays(String[] repeatDays) {
        String strRepeat = "";
        for (int i = 0; i < repeatDays.length; i++) {
            if ("true".equals(repeatDays[i])) {
                if (strRepeat.length() > 0) {
                    strRepeat += ", " + Constant.days[i];
                } else
                    strRepeat += Constant.days[i];
                if( i == 0)
                    sunCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 1)
                    monCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 2)
                    tueCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 3)
                    wedCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 4)
                    thuCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 5)
                    friCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
                if( i == 6)
                    satCheckBox.setChecked(Boolean.parseBoolean(repeatDays[i]));
            }
        }
        if (strRepeat.length() == 0) {
            repeatDaysText.setText("Once");
        } else if (strRepeat.split(",").length == 7) {
            repeatDaysText.setText("Everyday");
        } else
            repeatDaysText.setText(strRepeat);
    }

    /**
     * Return string true or false from boolean value
     */
    private String boolToString(boolean b) {
        return b ? "true" : "false";
    }

    private void showDialogTimePicker() {
        // Outside taps and the back key are both disabled, so the dialog closes only through its
        // two buttons.
        final Dialog dialog = new Dialog(this, R.style.FullHeightLight);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_time_picker);
        final TimePickerView timePicker = (TimePickerView) dialog.findViewById(R.id.timePicker);
        // The picker opens on the alarm time currently held in mAlarmTime.
        timePicker.init(mAlarmTime.get(Calendar.HOUR_OF_DAY), mAlarmTime.get(Calendar.MINUTE));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText("Time");

        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnChoose));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Choose copies the picked hour and minute into mAlarmTime and refreshes the time text;
        // nothing is saved until onRightClick, and Close discards the pick.
        dialog.findViewById(R.id.dialogBtnChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                mAlarmTime.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                mAlarmTime.set(Calendar.MINUTE, timePicker.getMinute());
                updateDisplay();
            }
        });
        dialog.show();
    }

    private void updateDisplay() {
        initTime();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // This is the same one-second guard as the other handlers, but it is checked only after
        // super.onRightClick has already run.
        if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
            return;
        }
        // Add mode inserts a new record with a null Id. A mode matching neither constant saves
        // nothing but still re-registers alarms and closes the screen.
        if (MODE_ADD == mode) {
            Events e = new Events();
            e.Id = null;
            e.ehour = mAlarmTime.get(Calendar.HOUR_OF_DAY);
            e.eminute = mAlarmTime.get(Calendar.MINUTE);
            e.enable = enableCheckBox.isChecked() ? 1 : 0;
            e.edays = getRepeatDays();
            e.save();
        } else if (MODE_EDIT == mode) {
            // Edit mode cancels the scheduled alarms, reloads the record by Id from
            // DatabaseManager, and overwrites its time, enable flag and days before saving.
            AlarmManagerHelper.cancelAlarms(this);
            Events _event = DatabaseManager.getEventWithId(event.Id);
            _event.ehour = mAlarmTime.get(Calendar.HOUR_OF_DAY);
            _event.eminute = mAlarmTime.get(Calendar.MINUTE);
            _event.enable = enableCheckBox.isChecked() ? 1 : 0;
            _event.edays = getRepeatDays();
            _event.save();
        }
        // setAlarms runs only after the record has been saved, and then onBackPressed leaves the
        // screen.
        AlarmManagerHelper.setAlarms(this);
        onBackPressed();
    }
}
