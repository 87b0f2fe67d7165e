// Stand-in for SimonVT's android-datepicker (net.simonvt.datepicker.DatePicker): a FrameLayout
// holding Android's own DatePicker in spinner mode, which does the work.
package net.simonvt.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final android.widget.DatePicker mPicker;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework's plain DatePicker style selects the spinners.
        mPicker = new android.widget.DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        addView(mPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sets the date shown (month 0-based) and the listener told of each change. */
    public void init(int year, int monthOfYear, int dayOfMonth, final OnDateChangedListener listener) {
        mPicker.init(year, monthOfYear, dayOfMonth, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d) {
                listener.onDateChanged(DatePicker.this, y, m, d);
            }
        });
    }

    public void setCalendarViewShown(boolean shown) {
        mPicker.setCalendarViewShown(shown);
    }

    public int getYear() {
        return mPicker.getYear();
    }

    /** 0-based, as Calendar.MONTH. */
    public int getMonth() {
        return mPicker.getMonth();
    }

    public int getDayOfMonth() {
        return mPicker.getDayOfMonth();
    }
}
