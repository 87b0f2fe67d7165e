/*
 * Robolectric tests for the levels tab, the bottom tab bar that five screens share, and ad
 * behaviour for free and premium users. Screens are started through TestSupport, and a tap is
 * checked by the intent the screen sends next or by the dialog TestSupport.dialog() returns.
 * Premium state is written to MySharedPreferences before the screen under test starts. The
 * one-second guard on tab taps is kept in MyApplication.mLastClickTime, shared across screens.
 * Tests therefore move the main looper clock with pass before any tap that must go through.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.click;
import static vn.net.zalnenor.base.TestSupport.dialog;
import static vn.net.zalnenor.base.TestSupport.idle;
import static vn.net.zalnenor.base.TestSupport.next;
import static vn.net.zalnenor.base.TestSupport.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import vn.net.zalnenor.base.activity.AlarmActivity;
import vn.net.zalnenor.base.activity.BMIActivity;
import vn.net.zalnenor.base.activity.ChallengeLevelActivity;
import vn.net.zalnenor.base.activity.ChallengesActivity;
import vn.net.zalnenor.base.activity.DayDetailActivity;
import vn.net.zalnenor.base.activity.ExcercisesActivity;
import vn.net.zalnenor.base.activity.ExcercisesDetailActivity;
import vn.net.zalnenor.base.activity.InforActivity;
import vn.net.zalnenor.base.activity.MoreActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.utility.MySharedPreferences;

/** Tab 1 (levels list, progress chart, tip), the tab bar with the exit question, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    /**
     * Row titles in list order; row index i holds level i + 1.
     */
    private static final String[] TITLES = {"BEGINNER LEVEL 1", "BEGINNER LEVEL 2", "INTERMEDIATE LEVEL 1",
            "INTERMEDIATE LEVEL 2", "ADVANCED LEVEL 1", "ADVANCED LEVEL 2"};

    @Test
    public void levelsOneToFourOpenAndFiveToSixAskForPro() {
        ChallengesActivity levels = start(ChallengesActivity.class);
        ListView list = levels.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());
        for (int row = 0; row < 6; row++) {
            View view = list.getAdapter().getView(row, null, list);
            assertEquals(TITLES[row], text(view.findViewById(R.id.txtName)));
            // The first four rows carry one arrow drawable and the last two another, marking the
            // levels a free user cannot open.
            assertEquals(row < 4 ? R.drawable.muiten : R.drawable.muiten10, arrow(view));
            tapRow(levels, row);
            // The intent the tap started; for rows 4 and 5 the test expects none and a dialog
            // instead.
            Intent level = next(levels);
            if (row < 4) {
                assertEquals(ChallengeLevelActivity.class.getName(), level.getComponent().getClassName());
                // The level handed on is 1-based: row 0 sends the item with id 1.
                assertEquals(row + 1, ((ChallengesActivity.Item) level.getSerializableExtra("EXTRA_LEVEL")).id);
            } else {
                assertNull(level);
                assertTrue(dialog().isShowing());
                assertTrue(text(dialog().findViewById(R.id.dialogExplain)).startsWith("The advanced level is not available"));
                // The dialog is closed so the next row starts with none open.
                click(dialog(), R.id.dialogBtnClose);
            }
        }
    }

    @Test
    public void premiumUserOpensLevelsFiveAndSix() {
        // Premium is stored before the screen starts, so the rows are built with it already set.
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).putPremium();
        ChallengesActivity levels = start(ChallengesActivity.class);
        ListView list = levels.findViewById(R.id.listView);
        for (int row = 4; row < 6; row++) {
            assertEquals(R.drawable.muiten, arrow(list.getAdapter().getView(row, null, list)));
            tapRow(levels, row);
            assertEquals(row + 1, ((ChallengesActivity.Item) next(levels).getSerializableExtra("EXTRA_LEVEL")).id);
        }
        // For a premium user no row tap showed a dialog.
        assertNull(dialog());
    }

    @Test
    public void chartShowsCompletedDaysOfEachLevel() {
        // Three days of level 2 and day 30 of level 5 are completed, which gives the bar values
        // {0, 3, 0, 0, 1, 0}.
        for (int day = 1; day <= 3; day++) {
            DatabaseManager.completeLevelOfLevelAndDay(2, day);
        }
        DatabaseManager.completeLevelOfLevelAndDay(5, 30);
        ChallengesActivity levels = start(ChallengesActivity.class);
        click(levels, R.id.imageRight);
        // The chart keeps its data in the private mData field, read here by reflection.
        BarData data = ReflectionHelpers.getField(dialog().findViewById(R.id.chart1), "mData");
        IBarDataSet bars = data.getDataSetByIndex(0);
        float[] days = {0, 3, 0, 0, 1, 0};
        assertEquals(6, bars.getEntryCount());
        for (int i = 0; i < 6; i++) {
            // X labels are the level numbers 1 to 6; bar i holds level i + 1.
            assertEquals(String.valueOf(i + 1), data.getXVal(i));
            assertEquals(days[i], bars.getEntryForIndex(i).getVal(), 0f);
        }
        // Bar labels give "3 days" and "1 day", and an empty label for 0 so empty bars carry no
        // text.
        assertEquals("3 days", data.getValueFormatter().getFormattedValue(3, null, 0, null));
        assertEquals("1 day", data.getValueFormatter().getFormattedValue(1, null, 0, null));
        assertEquals("", data.getValueFormatter().getFormattedValue(0, null, 0, null));
        click(dialog(), R.id.dialogBtnClose);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void tabButtonsOpenTheirScreensAndBackAsksBeforeClosing() {
        Class<?>[] tabs = {ChallengesActivity.class, ExcercisesActivity.class, AlarmActivity.class,
                InforActivity.class, MoreActivity.class};
        int[] buttons = {R.id.btnChallenges, R.id.btnExcercises, R.id.btnAlarm, R.id.btnInfor, R.id.btnMore};
        // Each tab screen in turn: a back press asks before closing and declining keeps it open.
        // Then each other tab button starts its screen and finishes the current one.
        for (int from = 0; from < 5; from++) {
            Activity tab = start(tabs[from].asSubclass(Activity.class));
            tab.onBackPressed();
            assertEquals("Do you want to close the app?", text(dialog().findViewById(R.id.dialogTxt)));
            click(dialog(), R.id.dialogBtnDonotCloseApp);
            assertFalse(tab.isFinishing());
            for (int to = 0; to < 5; to++) {
                if (to != from) {
                    // A second passes before each tap so the one-second guard tested below does
                    // not swallow it.
                    pass(1000);
                    click(tab, buttons[to]);
                    assertEquals(tabs[to].getName(), next(tab).getComponent().getClassName());
                    assertTrue(tab.isFinishing());
                }
            }
        }
        // Accepting the exit question finishes the screen.
        Activity tab = start(MoreActivity.class);
        tab.onBackPressed();
        click(dialog(), R.id.dialogBtnCloseApp);
        assertTrue(tab.isFinishing());
    }

    @Test
    public void tabTapWithinOneSecondOfTheLastIsIgnored() {
        // The clock moves a second first so the opening tap clears the guard.
        pass(1000);
        ChallengesActivity levels = start(ChallengesActivity.class);
        click(levels, R.id.btnExcercises);
        // Time of the accepted tap, as the application recorded it.
        long tapped = ((MyApplication) levels.getApplication()).mLastClickTime;
        click(levels, R.id.btnExcercises);
        Intent intent = next(levels);
        assertEquals(ExcercisesActivity.class.getName(), intent.getComponent().getClassName());
        // The second tap, sent at once, started nothing.
        assertNull(next(levels));
        ExcercisesActivity exercises = start(ExcercisesActivity.class, intent);
        // Moves the clock to 999 ms after the accepted tap. The guard is shared through the
        // application, so a tap on the exercises screen is still refused.
        pass((int) (tapped + 999 - SystemClock.elapsedRealtime()));
        click(exercises, R.id.btnAlarm);
        assertNull(next(exercises));
        // At exactly 1000 ms after the last accepted tap the tap goes through.
        pass(1);
        click(exercises, R.id.btnAlarm);
        assertEquals(AlarmActivity.class.getName(), next(exercises).getComponent().getClassName());
    }

    @Test
    public void chartTipShowsOnTheFirstTwoVisitsOnly() {
        PopupWindow last = null;
        // Each visit starts a fresh screen while the visit count carries over. On the third start
        // no new popup appears, so the latest one is still the visit-2 tip.
        for (int visit = 1; visit <= 3; visit++) {
            start(ChallengesActivity.class);
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (visit <= 2) {
                assertNotSame(last, tip);
                assertTrue(tip.isShowing());
                ViewGroup content = (ViewGroup) tip.getContentView();
                // The tip text sits in the second child of the popup content.
                assertEquals("View the chart progress of all levels!", text(content.getChildAt(1)));
            } else {
                assertSame(last, tip);
            }
            last = tip;
        }
    }

    @Test
    public void adSlotStaysHiddenAndFreeUsersOnlyGetAdRequests() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Free user: each screen's outer ad slot stays gone while the shared ad view hangs in its
        // display slot.
        assertAdSlotsHidden(app, true);
        // For a free user, finishing a day asks for an interstitial.
        assertTrue(finishDay(app));
        ChallengesActivity levels = start(ChallengesActivity.class);
        // The touch count carries over between calls: 39 touches ask for nothing, and the 40th
        // does.
        assertFalse(touch(levels, 39, app));
        assertTrue(touch(levels, 1, app));
    }

    @Test
    public void premiumUserGetsNoAdCalls() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MySharedPreferences.getInstance(app).putPremium();
        assertAdSlotsHidden(app, false);
        assertFalse(finishDay(app));
        // For a premium user even 40 touches ask for nothing.
        assertFalse(touch(start(ChallengesActivity.class), 40, app));
    }

    /** Opens tab 1 (base ad slot), the exercise detail and BMI (own ad slot code); the slot stays hidden. */
    private static void assertAdSlotsHidden(MyApplication app, boolean banner) {
        // The detail screen needs the exercise with id 1 as its extra.
        Intent detail = new Intent(app, ExcercisesDetailActivity.class)
                .putExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES, DatabaseManager.getExercisesWithId(1));
        for (int i = 0; i < 3; i++) {
            // i = 0 starts tab 1, i = 1 the exercise detail, i = 2 the BMI screen.
            Activity screen = i == 0 ? start(ChallengesActivity.class)
                    : i == 1 ? start(ExcercisesDetailActivity.class, detail) : start(BMIActivity.class);
            assertEquals(View.GONE, screen.findViewById(R.id.layad).getVisibility());
            // The application's single ad view ends up in each started screen's display slot in
            // turn for free users, and has no parent for premium users.
            assertSame(banner ? screen.findViewById(R.id.layadDisplay) : null, app.getAdView().getParent());
        }
    }

    /** Finishes level 1 day 1 through its plank result and closes the "Congratulations" dialog; true if an interstitial was asked for. */
    private static boolean finishDay(MyApplication app) {
        Intent intent = new Intent(app, DayDetailActivity.class)
                .putExtra(DayDetailActivity.EXTRA_DAY, DatabaseManager.getDayLevelWithLevelID(1).get(0));
        DayDetailActivity day = start(DayDetailActivity.class, intent);
        ListView list = day.findViewById(R.id.listView);
        // Tapping the first row's button asks for the plank timer. Its intent is kept, but the
        // timer screen is never started.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgComplete).performClick();
        Intent plank = shadowOf(day).getNextStartedActivityForResult().intent;
        // Exercise ids 1 to 6 of level 1 day 1 are stored directly instead of running each timer.
        for (int ex = 1; ex <= 6; ex++) {
            DatabaseManager.completeDayWithLevelIDAndDayAndEx(1, 1, ex);
        }
        // A RESULT_OK for the plank request makes the day screen show the completion dialog, since
        // every exercise is now stored.
        shadowOf(day).receiveResult(plank, Activity.RESULT_OK, null);
        assertEquals("You have completed today's workout!", text(dialog().findViewById(R.id.dialogContent)));
        dialog().findViewById(R.id.dialogBtnClose).performClick();
        // The loading state is read before idle() runs the queued main-thread work.
        boolean asked = app.interstitialAd.isLoading();
        idle();
        return asked;
    }

    /** Touches the screen COUNT times; true if that asked for an interstitial. */
    private static boolean touch(Activity screen, int count, MyApplication app) {
        for (int i = 0; i < count; i++) {
            // Down events at (10, 10) with zero times; only their number matters here.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        boolean asked = app.interstitialAd.isLoading();
        idle();
        return asked;
    }

    private static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        // The adapter position also serves as the row id; idle() then runs the work the click
        // queued.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static int arrow(View row) {
        // Resource id the row's arrow drawable was created from, compared against R.drawable
        // values.
        return shadowOf(((ImageView) row.findViewById(R.id.imgMuiten)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void pass(int millis) {
        // Advances the paused main looper clock, which SystemClock follows under Robolectric, and
        // runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
