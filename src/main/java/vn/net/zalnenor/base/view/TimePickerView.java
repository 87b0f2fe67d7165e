/*
 * Builds two NumberPicker wheels in a centred horizontal row and sets and reads their values. The
 * hour wheel (0-23) comes first and the minute wheel (0-59) second.
 */
package vn.net.zalnenor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Two wheels side by side: hour (0-23) and minute (0-59).
 */
public class TimePickerView extends LinearLayout {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Order matters here: the hour wheel becomes child 0 and the minute wheel child 1, and
        // callers that walk the children rely on this.
        hourPicker = addPicker(23);
        minutePicker = addPicker(59);
    }

    private NumberPicker addPicker(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Always shows two digits with a leading zero, so 5 appears as 05. Locale.US keeps
                // ASCII digits whatever the device locale is.
                return String.format(Locale.US, "%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void init(int hourOfDay, int minute) {
        hourPicker.setValue(hourOfDay);
        minutePicker.setValue(minute);
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }
}
