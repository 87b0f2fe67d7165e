/*
 * Robolectric tests for one day of a level: its exercise list, the rest-day panel, day reset, and
 * the plank countdown screen the list opens for a result. The day screen runs through an
 * ActivityController. A row tap records a start-for-result, and the helpers turn it into a plank
 * screen by hand. Each plank screen's java.util.Timer is swapped for an idle daemon Timer, the
 * countdown is driven by running its TimerTask through tick, and the result goes back with
 * receiveResult. DatabaseManager holds the progress each test sets up and checks.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.net.zalnenor.base.activity.DayDetailActivity;
import vn.net.zalnenor.base.activity.DayDetailPlankActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Days;

/** Day screen, day reset and the plank timer, and the order rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DayTest {

    private final List<DayDetailPlankActivity> planks = new ArrayList<>();

    /**
     * Cancels whatever timer each plank screen holds at the end, swapped ones included, so no
     * timer thread outlives the test.
     */
    @After
    public void stopTimers() throws Exception {
        for (DayDetailPlankActivity plank : planks) {
            timer(plank).cancel();
        }
    }

    @Test
    public void dayScreenListsExercisesInOrderAndCongratulatesWhenAllDone() throws Exception {
        ActivityController<DayDetailActivity> day = day(1, 1);
        assertEquals("DAY 1 OF 30", text(day.get(), R.id.lblTitle));
        assertEquals(View.GONE, day.get().findViewById(R.id.llRestDay).getVisibility());
        // The three rows of level 1 day 1, in list order.
        String[] rows = {"20 secs Plank", "15 secs Side Plank Right", "10 secs Raised Leg Plank"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(row(day.get(), i), R.id.txtName));
        }
        for (int i = 0; i < rows.length; i++) {
            // Each row's timer opens in turn. Its count starts at the row's seconds, the first two
            // characters of its text ("20", "15", "10").
            DayDetailPlankActivity plank = openTimer(day, i);
            assertEquals(rows[i].substring(0, 2), text(plank, R.id.txtCount));
            // Three seconds cover the intro before the skip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.click(plank, R.id.skip);
            returnTo(day, plank);
            // The day is marked done and the dialog shown only after the third exercise returns.
            assertEquals(i == 2 ? 1 : 0, dayStatus(1, 1));
            assertEquals(i == 2, TestSupport.dialog() != null);
        }
        Dialog done = TestSupport.dialog();
        assertEquals("Congratulations", ((TextView) done.findViewById(R.id.dialogTitle)).getText().toString());
        TestSupport.click(done, R.id.dialogBtnClose);
        // Closing the congratulations dialog finishes the day screen.
        assertTrue(day.get().isFinishing());
    }

    @Test
    public void restDayShowsTheRestPanel() {
        // Day 4 of level 1 is marked complete, and the screen then shows it as a rest day: panel
        // visible, exercise list gone.
        DatabaseManager.completeLevelOfLevelAndDay(1, 4);
        DayDetailActivity day = day(1, 4).get();
        assertEquals(View.VISIBLE, day.findViewById(R.id.llRestDay).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.listView).getVisibility());
        // The reset tip of a first visit closes without a row tip to chain to.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.dismiss();
        TestSupport.idle();
        // After the dismiss and the idle the latest popup is unchanged, so no further tip opened.
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void exerciseOutOfOrderShowsErrorAndStoresNothing() {
        DayDetailActivity day = day(1, 1).get();
        // Rows 2 and 3 are tapped while row 1 is still not done.
        for (int i = 1; i < 3; i++) {
            TestSupport.click(row(day, i).findViewById(R.id.imgComplete));
            assertEquals("Please fisrt complete all previous exercises!!!",
                    ((TextView) TestSupport.dialog().findViewById(R.id.dialogContent)).getText().toString());
            TestSupport.dialog().dismiss();
        }
        // Neither tap sent a timer request, and nothing was stored.
        assertNull(TestSupport.next(day));
        assertEquals(0, DatabaseManager.countCompleteExWithLevelIdAndDayNo(1, 1));
    }

    @Test
    public void resetDayClearsThisDayAndLaterOnesOnly() {
        // Level 1 days 1 to 3 and level 2 day 2 are complete before the reset.
        for (int d = 1; d <= 3; d++) {
            completeDay(1, d);
        }
        completeDay(2, 2);
        DayDetailActivity day = day(1, 2).get();
        TestSupport.click(day, R.id.imageRight);
        // Declining the reset leaves day 2 marked done.
        TestSupport.click(TestSupport.dialog(), R.id.dialogBtnDonotCloseApp);
        assertEquals(1, dayStatus(1, 2));
        TestSupport.click(day, R.id.imageRight);
        Dialog confirm = TestSupport.dialog();
        assertEquals("Do you want reset this level begin this day?", text(confirm.findViewById(R.id.dialogTxt)));
        TestSupport.click(confirm, R.id.dialogBtnCloseApp);
        // Each entry is {level, day, expected status}. Level 1 day 1 keeps its status, days 2 and
        // 3 are cleared, and level 2 is untouched. A completed day keeps its three exercise rows,
        // so the count is status times 3.
        int[][] expected = {{1, 1, 1}, {1, 2, 0}, {1, 3, 0}, {2, 2, 1}};
        for (int[] e : expected) {
            assertEquals(e[2], dayStatus(e[0], e[1]));
            assertEquals(e[2] * 3, DatabaseManager.countCompleteExWithLevelIdAndDayNo(e[0], e[1]));
        }
        // The open screen's list is reloaded as well: its first exercise row now has status 0.
        assertEquals(0, ((Days) ((ListView) day.findViewById(R.id.listView)).getAdapter().getItem(0)).status);
    }

    @Test
    public void plankTimerCountsDownAfterTheIntroAndStoresTheExerciseAtZero() throws Exception {
        ActivityController<DayDetailActivity> day = day(1, 1);
        DayDetailPlankActivity plank = openTimer(day, 0);
        assertEquals("20 secs Plank", text(plank, R.id.txtSumary));
        // The intro player comes from the private mMediaPlayer field. It is playing the raw
        // timer321 resource through its android.resource URI.
        ShadowMediaPlayer intro = shadowOf((MediaPlayer) field(plank, "mMediaPlayer"));
        assertEquals(DataSource.toDataSource("android.resource://" + plank.getPackageName() + "/" + R.raw.timer321),
                intro.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, intro.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // From 20, 19 ticks leave 1 and store nothing yet; the 20th tick reaches 0 and stores the
        // exercise.
        tick(plank, 19);
        assertEquals("1", text(plank, R.id.txtCount));
        assertEquals(0, DatabaseManager.countCompleteExWithLevelIdAndDayNo(1, 1));
        tick(plank, 1);
        assertEquals("0", text(plank, R.id.txtCount));
        assertEquals(1, ((Days) DatabaseManager.getDayWithLevelIDAndDay(1, 1).get(0)).status);
        returnTo(day, plank);
        assertEquals(Activity.RESULT_OK, shadowOf(plank).getResultCode());
        // Only one of three exercises is done, so no congratulations dialog appears.
        assertNull(TestSupport.dialog());
    }

    @Test
    public void plankPauseStopsTheCountdownAndResumeGoesOnFromThere() throws Exception {
        DayDetailPlankActivity plank = openTimer(day(1, 1), 0);
        Timer first = timer(plank);
        // Three ticks take the count from 20 to 17.
        tick(plank, 3);
        TestSupport.click(plank, R.id.btnStop);
        // A cancelled java.util.Timer refuses new tasks with IllegalStateException, which proves
        // the stop cancelled it.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
        assertEquals(R.drawable.ex_resume, shadowOf(((ImageView) plank.findViewById(R.id.btnStop)).getDrawable()).getCreatedFromResId());
        // Resuming creates a new Timer, swapped for an idle one before the queued work runs.
        plank.findViewById(R.id.btnStop).performClick();
        assertNotSame(first, timer(plank));
        swapTimer(plank);
        TestSupport.idle();
        tick(plank, 1);
        // One more tick gives 16: the pause kept 17 rather than restarting from 20.
        assertEquals("16", text(plank, R.id.txtCount));
        // Leaving the screen pauses the count under the resume icon.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(plank);
        assertEquals(R.drawable.ex_resume, shadowOf(((ImageView) plank.findViewById(R.id.btnStop)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void plankCancelGoesBackWithoutStoring() throws Exception {
        ActivityController<DayDetailActivity> day = day(1, 1);
        DayDetailPlankActivity plank = openTimer(day, 0);
        TestSupport.click(plank, R.id.btnCancel);
        // Cancel finishes the screen at once, with no delay as after skip.
        assertTrue(plank.isFinishing());
        returnTo(day, plank);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plank).getResultCode());
        assertEquals(0, DatabaseManager.countCompleteExWithLevelIdAndDayNo(1, 1));
        // Neither the exercise nor the day is stored, and no dialog appears.
        assertEquals(0, dayStatus(1, 1));
        assertNull(TestSupport.dialog());
    }

    /** Starts the day screen with the DayLevel row the level grid sends. */
    private static ActivityController<DayDetailActivity> day(int level, int dayNo) {
        TestSupport.registerSounds();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayDetailActivity.class);
        // The level's day list is 0-based, so day n is entry n - 1.
        intent.putExtra("EXTRA_DAY", DatabaseManager.getDayLevelWithLevelID(level).get(dayNo - 1));
        ActivityController<DayDetailActivity> day = TestSupport.build(DayDetailActivity.class, intent).setup();
        TestSupport.idle();
        return day;
    }

    /** Taps the row's button, checks the timer request and starts the timer with it. */
    private DayDetailPlankActivity openTimer(ActivityController<DayDetailActivity> day, int row) throws Exception {
        TestSupport.click(row(day.get(), row).findViewById(R.id.imgComplete));
        IntentForResult sent = shadowOf(day.get()).getNextStartedActivityForResult();
        assertEquals(DayDetailActivity.REQUEST_CODE, sent.requestCode);
        assertEquals(DayDetailPlankActivity.class.getName(), sent.intent.getComponent().getClassName());
        // no_ex is 1-based: row 0 sends exercise 1.
        assertEquals(row + 1, ((Days) sent.intent.getSerializableExtra("EXTRA_DAY")).no_ex);
        // The day screen is paused as it would be under the timer screen; returnTo resumes it.
        day.pause();
        return plank(sent.intent);
    }

    /** Starts the timer screen; its real-time Timer is swapped for an idle one at once, the test ticks instead. */
    private DayDetailPlankActivity plank(Intent sent) throws Exception {
        ActivityController<DayDetailPlankActivity> c = TestSupport.build(DayDetailPlankActivity.class, sent).create();
        // The swap sits between create and start, when the timer field is already set. swapTimer
        // cancels the old value and would throw NullPointerException on a null one.
        swapTimer(c.get());
        c.start().postCreate(null).resume().visible();
        TestSupport.idle();
        // Recorded so stopTimers cancels its timer after the test.
        planks.add(c.get());
        return c.get();
    }

    private static void swapTimer(DayDetailPlankActivity plank) throws Exception {
        Field f = DayDetailPlankActivity.class.getDeclaredField("timer");
        f.setAccessible(true);
        ((Timer) f.get(plank)).cancel();
        f.set(plank, new Timer(true));
    }

    /** Lets the timer close (1 s after skip) and hands its result back to the day screen. */
    private static void returnTo(ActivityController<DayDetailActivity> day, DayDetailPlankActivity plank) {
        // Two seconds on the main looper clock cover the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(plank.isFinishing());
        // The plank's own result code and data are delivered to the day screen's pending request.
        shadowOf(day.get()).receiveResult(new Intent(day.get(), DayDetailPlankActivity.class),
                shadowOf(plank).getResultCode(), shadowOf(plank).getResultIntent());
        day.resume();
        TestSupport.idle();
    }

    /** Runs the plank screen's own countdown task n times, as its timer would every second. */
    private static void tick(DayDetailPlankActivity plank, int n) throws Exception {
        // Anonymous classes are named Outer$1, Outer$2 and so on, and the first one that is a
        // TimerTask is taken as the countdown. If none is, Class.forName ends the search with
        // ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(DayDetailPlankActivity.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(c)) {
                // An anonymous class declared in instance code takes its outer instance as
                // constructor argument; every run uses a fresh task bound to this screen.
                Constructor<?> k = c.getDeclaredConstructor(DayDetailPlankActivity.class);
                k.setAccessible(true);
                for (int t = 0; t < n; t++) {
                    ((TimerTask) k.newInstance(plank)).run();
                }
                return;
            }
        }
    }

    private static Timer timer(DayDetailPlankActivity plank) throws Exception {
        return field(plank, "timer");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses. The
        // unchecked cast fails only where the caller uses the value as its type.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static View row(DayDetailActivity day, int i) {
        // getChildAt counts laid-out child views, so i must be a row currently on screen.
        return ((ListView) day.findViewById(R.id.listView)).getChildAt(i);
    }

    private static void completeDay(int level, int dayNo) {
        // Marks each exercise of the day by its ex_id, then the day itself, as a finished day is
        // stored.
        for (Days d : DatabaseManager.getDayWithLevelIDAndDay(level, dayNo)) {
            DatabaseManager.completeDayWithLevelIDAndDayAndEx(level, dayNo, d.ex_id);
        }
        DatabaseManager.completeLevelOfLevelAndDay(level, dayNo);
    }

    private static int dayStatus(int level, int dayNo) {
        return DatabaseManager.getDayLevelWithLevelID(level).get(dayNo - 1).status;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
