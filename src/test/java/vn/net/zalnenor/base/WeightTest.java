/*
 * Drives the weight screen under Robolectric: stepping its pager of days, editing weight and fat
 * through the keypad, choosing a unit, and tapping its chart. Each edit runs the same way: the
 * shown day's edit button starts the keypad, digits are pressed, OK finishes it, and its result
 * goes back to the paused weight screen. day() reads the default time zone when called, so a test
 * that changes the zone does it before opening the screen, and restoreZone resets it after each
 * test.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.net.zalnenor.base.activity.CanNangActivity;
import vn.net.zalnenor.base.activity.KeyPadActivity;
import vn.net.zalnenor.base.activity.SelectUnitActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.DailyData;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.fragment.InputValueFragment;

/** Weight chart with its keypad and the weight unit screen. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    /**
     * Indexed by digit value, so keys() finds button7 for '7' through c - '0'.
     */
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    private ActivityController<CanNangActivity> controller;
    private CanNangActivity screen;
    /**
     * The default zone is shared by the whole JVM, so a zone set by one test would otherwise carry
     * into the next.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Today shifted by offset days in the default zone, formatted in US English so EEE gives
     * English day names; for example, day(-1, "yyyyMMdd") is yesterday's row key.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    private void open() {
        // setup() creates, starts, resumes and shows the activity; idling afterwards lets posted
        // work finish before any assertion.
        controller = Robolectric.buildActivity(CanNangActivity.class).setup();
        screen = controller.get();
        TestSupport.idle();
    }

    private ViewPager pager() {
        return screen.findViewById(R.id.graph_act_vp_input);
    }

    private InputValueFragment page() {
        // A FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<item id>, so with
        // the position as item id this finds the shown day's fragment.
        return (InputValueFragment) screen.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.graph_act_vp_input + ":" + pager().getCurrentItem());
    }

    /** Types on the keypad: digits, '.' for the dot, '<' for delete; returns the shown value. */
    private static String keys(KeyPadActivity pad, String typed) {
        for (char c : typed.toCharArray()) {
            TestSupport.click(pad, c == '.' ? R.id.buttonDot : c == '<' ? R.id.buttonDeleteBack : DIGITS[c - '0']);
        }
        return text(pad, R.id.lblValue);
    }

    /** Taps the edit button of the shown day, types on the keypad, OK, and hands the result back. */
    private Intent edit(int button, String typed) {
        TestSupport.click(page().getView().findViewById(button));
        Intent request = TestSupport.next(screen);
        KeyPadActivity pad = TestSupport.start(KeyPadActivity.class, request);
        keys(pad, typed);
        TestSupport.click(pad, R.id.buttonOk);
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The screen is paused while the result arrives and resumed after, as a screen covered by
        // the keypad would be; the request is returned so callers can check its extras.
        controller.pause();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        controller.resume();
        TestSupport.idle();
        return request;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void thirtyDaysEndingTodayEditedWithTheKeypadAndTappedOnTheChart() {
        // West of UTC, where a date parsed and shown in different zones moves a day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Opened after the zone is set, so the screen and day() read dates in the same zone.
        open();
        assertEquals(day(0, "dd/MM/yyyy"), text(screen, R.id.lblDate));
        assertEquals(" (" + day(0, "EEE") + ")", text(screen, R.id.lblDayOfWeek));
        // One page per day; the last, index 29, is today, where the next button is hidden.
        assertEquals(30, pager().getAdapter().getCount());
        assertEquals(29, pager().getCurrentItem());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
        LineChart chart = screen.findViewById(R.id.lchartWeight);
        // Index 29 is labelled today and index 0 is 29 days back, so the chart spans the pager's
        // thirty days.
        assertEquals(day(0, "d/M"), chart.getXAxis().getValueFormatter().getXValue("", 29, null));
        assertEquals(day(-29, "d/M"), chart.getXAxis().getValueFormatter().getXValue("", 0, null));

        Intent request = edit(R.id.btnEditWeight, "150.5");
        assertEquals(KeyPadActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(day(0, "yyyy/MM/dd"), request.getStringExtra("DATE"));
        // With nothing stored, the keypad gets a weight of -1.0; the date travels as yyyy/MM/dd,
        // while the row is looked up as yyyyMMdd.
        assertEquals("-1.0", request.getStringExtra("WEIGHT"));
        edit(R.id.btnEditFat, "22");
        DailyData row = DatabaseManager.getDaylyDataWithId(day(0, "yyyyMMdd"));
        assertEquals(150.5, row.getWeight(), 0.001);
        assertEquals(22, row.getFat(), 0.001);
        assertEquals("150.5 LBS", page().tvWeight.getText().toString());
        assertEquals("22.0 %", page().tvFat.getText().toString());
        // The left axis tops out at 1.25 times the largest weight: 150.5 × 1.25 = 188.125.
        assertEquals(150.5f * 1.25f, chart.getAxisLeft().getAxisMaxValue(0), 0.01);

        TestSupport.click(screen, R.id.btnPrevious);
        assertEquals(28, pager().getCurrentItem());
        assertEquals(day(-1, "dd/MM/yyyy"), text(screen, R.id.lblDate));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
        assertEquals("", page().tvWeight.getText().toString());
        TestSupport.click(screen, R.id.btnNext);
        assertEquals(29, pager().getCurrentItem());
        // Leaves the pager on 28, so the chart tap must move it back to 29.
        TestSupport.click(screen, R.id.btnPrevious);

        // A tap at the right edge lands on today's slot, which now has a point.
        assertTrue(chart.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // x = width - 1 falls in the last of 30 slots, so index 29, today's point, is selected and
        // the screen goes to that day.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 10, 0));
        TestSupport.idle();
        assertEquals(29, pager().getCurrentItem());
        assertEquals(day(0, "dd/MM/yyyy"), text(screen, R.id.lblDate));
    }

    @Test
    public void keypadResultReachesTheScreenRecreatedBehindTheKeypad() {
        open();
        TestSupport.click(screen, R.id.btnPrevious);
        TestSupport.click(screen, R.id.btnPrevious);
        TestSupport.click(page().getView().findViewById(R.id.btnEditWeight));
        Intent request = TestSupport.next(screen);
        // The weight screen is re-created while the keypad is open (the device turned), and the
        // result comes before it resumes.
        Bundle state = new Bundle();
        // Saves state, destroys the screen and rebuilds it from that state without resuming, as
        // after a rotation.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(CanNangActivity.class).create(state).start()
                .restoreInstanceState(state).postCreate(state);
        screen = controller.get();
        // The result reaches the new screen before it is resumed.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(KeyPadActivity.KEY_VALUE, 150.5));
        controller.resume().visible();
        TestSupport.idle();
        assertEquals(150.5, DatabaseManager.getListAllDailyDatas().get(0).getWeight(), 0.001);
    }

    @Test
    public void chosenUnitIsStoredAndTheWeightScreenUsesIt() {
        // Today's row with a weight of 220.5, shown in pounds until a unit is chosen.
        new DailyData(day(0, "yyyy/MM/dd"), 1, 220.5, 20).save();
        open();
        assertEquals("220.5 LBS", page().tvWeight.getText().toString());
        TestSupport.click(screen, R.id.imageRight);
        SelectUnitActivity units = TestSupport.start(SelectUnitActivity.class, TestSupport.next(screen));
        ListView list = units.findViewById(R.id.listView);
        assertEquals("lbs", list.getAdapter().getItem(0));
        assertEquals("kg", list.getAdapter().getItem(1));
        // Position 1 is kg; choosing it stores unit 1 and closes the unit screen.
        list.performItemClick(null, 1, 1);
        assertEquals(1, MySharedPreferences.getInstance(units).getUnit());
        assertTrue(units.isFinishing());

        controller.pause().resume();
        TestSupport.idle();
        // 220.5 lb × 0.45359236 = 100.02 kg, shown as 100.0 KG after the pause and resume.
        assertEquals("100.0 KG", page().tvWeight.getText().toString());
        TestSupport.click(page().getView().findViewById(R.id.btnEditWeight));
        KeyPadActivity pad = TestSupport.start(KeyPadActivity.class, TestSupport.next(screen));
        assertEquals("Weight(Kg)", text(pad, R.id.lblInput));
        assertEquals("100.0", text(pad, R.id.lblValue));

        // Five deletes clear the five characters of 100.0 before 90 is typed.
        edit(R.id.btnEditWeight, "<<<<<90");
        // Stored in pounds, shown in kilograms.
        assertEquals(198.4, DatabaseManager.getDaylyDataWithId(day(0, "yyyyMMdd")).getWeight(), 0.001);
        // 90 kg ÷ 0.45359236 = 198.42 lb, stored as 198.4, while the page shows the typed 90.0 KG.
        assertEquals("90.0 KG", page().tvWeight.getText().toString());
        LineChart chart = screen.findViewById(R.id.lchartWeight);
        // The axis is in kilograms: 198.4 × 1.25 × 0.45359236 ≈ 112.49.
        assertEquals(198.4f * 1.25f * 0.45359236f, chart.getAxisLeft().getAxisMaxValue(0), 0.01);
    }

    /**
     * The FAT or WEIGHT extra picks which value the keypad edits, as its label then shows.
     */
    private static KeyPadActivity pad(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyPadActivity.class)
                .putExtra("DATE", day(0, "yyyy/MM/dd")).putExtra(extra, value);
        return TestSupport.start(KeyPadActivity.class, intent);
    }

    @Test
    public void keypadInputRules() {
        KeyPadActivity fat = pad("FAT", "-1.0");
        assertEquals("Fat", text(fat, R.id.lblInput));
        // A dot on an empty value gives 0., and a second dot is ignored.
        assertEquals("0.", keys(fat, ".."));
        // Only two decimals are kept, so the third 5 is dropped.
        assertEquals("0.55", keys(fat, "555"));
        assertEquals("", keys(fat, "<<<<<"));
        // A leading zero is replaced by the next digit.
        assertEquals("5", keys(fat, "05"));
        // 1005 stops at 100: the fourth digit is refused.
        assertEquals("100", keys(fat, "<1005"));
        // At 100, the dot is taken but the decimal digit is not.
        assertEquals("100.", keys(fat, ".5"));
        assertEquals("", keys(fat, "<<<<"));
        TestSupport.click(fat, R.id.buttonOk);
        // OK on an empty value returns 0.0.
        assertEquals(0.0, shadowOf(fat).getResultIntent().getDoubleExtra(KeyPadActivity.KEY_VALUE, -1), 0);

        KeyPadActivity weight = pad("WEIGHT", "-1.0");
        assertEquals("Weight(Lbs)", text(weight, R.id.lblInput));
        // Weight allows four whole digits and two decimals: 30000.999 keeps 3000.99.
        assertEquals("3000.99", keys(weight, "30000.999"));
        TestSupport.click(weight, R.id.buttonOk);
        assertEquals(3000.99, shadowOf(weight).getResultIntent().getDoubleExtra(KeyPadActivity.KEY_VALUE, -1), 0.001);

        // A stored 0 shows blank, and typing starts from blank.
        KeyPadActivity zero = pad("FAT", "0.0");
        // A stored 0 shows a single space, which the first digit replaces.
        assertEquals(" ", text(zero, R.id.lblValue));
        assertEquals("25", keys(zero, "25"));
    }
}
