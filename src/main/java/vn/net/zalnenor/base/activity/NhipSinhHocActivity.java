/*
 * Draws biorhythms for the birth date kept in MySharedPreferences: three sine cycles of 23, 28 and
 * 33 days over the 31 days centred on today, plus today's percentage for each. onCreate binds and
 * styles the views, then calls showBiorhythm. Tapping the birth-date text opens a picker dialog
 * whose Choose button stores the date and redraws through showBiorhythm. cycleValue and
 * daysBetween are pure static helpers.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.simonvt.datepicker.DatePicker;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.CustomDatePicker;

/**
 * Biorhythm screen: from the stored birth date, the physical, emotional and intellectual cycles
 * for the days around today, and today's three values.
 */
public class NhipSinhHocActivity extends BaseActivity {

    /** Cycle lengths in days: physical, emotional, intellectual. */
    static final int[] PERIODS = {23, 28, 33};
    /**
     * NAMES, COLORS and PERIODS are read with the same index c, 0 to 2, so the three arrays must
     * stay in step.
     */
    private static final String[] NAMES = {"Physical", "Emotional", "Intellectual"};
    private static final int[] COLORS = {Color.rgb(255, 82, 82), Color.rgb(105, 240, 174),
            Color.rgb(64, 196, 255)};
    /** Days drawn on each side of today. */
    private static final int SPAN = 15;

    @Bind(R.id.txtBirthDate)
    TextView birthDateText;

    @Bind(R.id.lchartBiorhythm)
    LineChart chart;

    @Bind(R.id.txtPhysical)
    TextView physicalText;

    @Bind(R.id.txtEmotional)
    TextView emotionalText;

    @Bind(R.id.txtIntellectual)
    TextView intellectualText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhip_sinh_hoc);
        // Binding has to follow setContentView because the views are looked up in the layout just
        // set; every bound field is null until then.
        ButterKnife.bind(this);
        initHeader(R.drawable.btn_back, "BIORHYTHM CHARTS", 0);
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, (TextView) findViewById(R.id.lblTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, birthDateText, physicalText, emotionalText, intellectualText);
        chart.setDescription("");
        chart.setNoDataText("Choose your birth date to see your biorhythms.");
        chart.getXAxis().setTextColor(Color.WHITE);
        chart.getAxisLeft().setTextColor(Color.WHITE);
        chart.getAxisRight().setTextColor(Color.WHITE);
        // The chart is styled before the first draw; with no stored date showBiorhythm leaves it
        // empty, so the no-data text shows.
        showBiorhythm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is set up again after returning from another screen.
        loadAds();
    }

    /** Value of a cycle in percent: sin(2 pi days / period) x 100. */
    static float cycleValue(long daysSinceBirth, int period) {
        // Example: 6 days with period 23 gives sin(2 pi x 6 / 23) = sin(1.639) ≈ 0.998, so 99.8.
        // Any multiple of the period gives 0, and the result always lies between -100 and 100.
        return (float) (Math.sin(2 * Math.PI * daysSinceBirth / period) * 100);
    }

    /** Whole calendar days from birth to day, counted in UTC so no daylight-saving hour shifts them. */
    static long daysBetween(Calendar birth, Calendar day) {
        // Example: birth 1990/01/01 and day 1990/01/31 give 30; a day before the birth date gives
        // a negative count.
        return utcDay(day) - utcDay(birth);
    }

    private static long utcDay(Calendar date) {
        // Midnight UTC of any date is a whole number of days from the epoch, so the division is
        // exact, also before 1970. Only the year, month and day of date are used.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / DateUtils.DAY_IN_MILLIS;
    }

    /** The stored "yyyy/MM/dd" birth date, or null before one is chosen. */
    private Calendar storedBirthDate() {
        String[] parts = MySharedPreferences.getInstance(this).getBirthDate().split("/");
        // Anything with fewer than three slash-separated parts counts as no date. The month is
        // stored 1-based, hence the minus 1.
        if (parts.length < 3) {
            return null;
        }
        return new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));
    }

    private void showBiorhythm() {
        Calendar birth = storedBirthDate();
        if (birth == null) {
            birthDateText.setText("Tap here to choose your birth date");
            return;
        }
        birthDateText.setText(String.format(Locale.US, "Birth date: %1$tY/%1$tm/%1$td (tap to change)", birth));
        // today is taken before day is moved back, so it counts up to the current date.
        Calendar day = new GregorianCalendar();
        long today = daysBetween(birth, day);
        day.add(Calendar.DAY_OF_MONTH, -SPAN);
        List<String> xVals = new ArrayList<String>();
        // 31 labels in "d/M" form, one per entry index i; index 15 is today.
        for (int i = 0; i <= 2 * SPAN; i++) {
            xVals.add(day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        TextView[] valueTexts = {physicalText, emotionalText, intellectualText};
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        for (int c = 0; c < PERIODS.length; c++) {
            List<Entry> entries = new ArrayList<Entry>();
            for (int i = 0; i <= 2 * SPAN; i++) {
                // Entry i holds the day today - 15 + i. For example, with today = 100 the indices
                // 0 to 30 cover days 85 to 115.
                entries.add(new Entry(cycleValue(today - SPAN + i, PERIODS[c]), i));
            }
            LineDataSet set = new LineDataSet(entries, NAMES[c]);
            set.setColor(COLORS[c]);
            set.setLineWidth(2f);
            set.setDrawValues(false);
            set.setDrawCircles(false);
            sets.add(set);
            // The text shows the value rounded to a whole percent, e.g. 99.8 becomes "Physical:
            // 100%".
            valueTexts[c].setText(String.format(Locale.US, "%s: %d%%", NAMES[c],
                    Math.round(cycleValue(today, PERIODS[c]))));
            valueTexts[c].setTextColor(COLORS[c]);
        }
        // invalidate makes the chart redraw with the new data, also after a new date is chosen.
        chart.setData(new LineData(xVals, sets));
        chart.invalidate();
    }

    @OnClick(R.id.txtBirthDate)
    public void doSelectBirthDate() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightLight);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_date_picker);

        Calendar birth = storedBirthDate();
        if (birth == null) {
            birth = new GregorianCalendar(1990, Calendar.JANUARY, 1);
        }
        final CustomDatePicker picker = (CustomDatePicker) dialog.findViewById(R.id.datePicker);
        // The picker's children can't take focus, so its fields are changed by scrolling, not by
        // typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setCalendarViewShown(false);
        picker.init(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH),
                birth.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    // Changes are ignored here; the date is read from the picker only when Choose
                    // is tapped.
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
        title.setText("Choose your birth date");
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, title, (TextView) dialog.findViewById(R.id.dialogBtnChoose),
                (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialogBtnChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored with the month made 1-based and zero padding, e.g. 5 January 1990 becomes
                // "1990/01/05", the form storedBirthDate splits.
                MySharedPreferences.getInstance(NhipSinhHocActivity.this).putBirthDate(String.format(
                        Locale.US, "%04d/%02d/%02d", picker.getYear(), picker.getMonth() + 1,
                        picker.getDayOfMonth()));
                // Redraws before dismissing, so the screen already shows the new date. Close
                // leaves the stored date as it was.
                showBiorhythm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
