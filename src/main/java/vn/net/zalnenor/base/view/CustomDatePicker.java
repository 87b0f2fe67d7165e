package vn.net.zalnenor.base.view;

import android.content.Context;
import android.util.AttributeSet;

import net.simonvt.datepicker.DatePicker;

/**
 * The date picker of the start-date dialog.
 */
public class CustomDatePicker extends DatePicker {
    /**
     * Adds no behaviour to the library DatePicker.
     */
    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
