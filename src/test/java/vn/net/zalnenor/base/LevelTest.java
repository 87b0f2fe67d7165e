/*
 * Drives the level screen the way a user reaches it, through the levels list, and checks what it
 * shows, starts and stores. complete() and setStart() write progress and start dates straight
 * through DatabaseManager, and level() opens the screen for one level. tap() and the TestSupport
 * clicks run the main looper after each action, so posted work is done before anything is
 * asserted. Results are read back from the next started intent, the dialog shown last, the views
 * and the stored DayLevel and StartDays rows.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.click;
import static vn.net.zalnenor.base.TestSupport.dialog;
import static vn.net.zalnenor.base.TestSupport.next;
import static vn.net.zalnenor.base.TestSupport.start;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.net.zalnenor.base.activity.All30daysActivity;
import vn.net.zalnenor.base.activity.ChallengeLevelActivity;
import vn.net.zalnenor.base.activity.ChallengesActivity;
import vn.net.zalnenor.base.activity.DayDetailActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.DayLevel;
import vn.net.zalnenor.base.dbmanager.model.StartDays;

/** The level screen: day grid, reset, start date, all 30 days, share; the unlock and rest-day rules. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void gridShowsDaysAndProgressAndOpensDay() {
        // Days 1 and 2 of level 1 done: 2 of 30 is 6.67%, expected as 6.7%, and 30 − 2 leaves the
        // 28 days in the progress text below.
        complete(1, 1, 2);
        ChallengeLevelActivity level = level(1);
        GridView grid = level.findViewById(R.id.gridView);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("BEGINNER LEVEL 1", text(level, R.id.lblTitle));
        assertEquals("Progress 6.7% | 28 days left", text(level, R.id.txtProgress));
        // The seek bar holds the completed count itself, not a percentage.
        assertEquals(2, ((SeekBar) level.findViewById(R.id.seekBar)).getProgress());
        // Position 3 is day 4, which the all-30-days list also shows as a rest day, so only that
        // cell shows the rest icon; day 3 at position 2 shows none.
        assertEquals(View.VISIBLE, cell(grid, 3).findViewById(R.id.imgRestDay).getVisibility());
        assertEquals(View.INVISIBLE, cell(grid, 2).findViewById(R.id.imgRestDay).getVisibility());

        // Position 2 is day 3, the first day not yet done, so the tap opens the detail screen with
        // that day's DayLevel row as an extra.
        tap(grid, 2);
        Intent day = next(level);
        assertEquals(DayDetailActivity.class.getName(), day.getComponent().getClassName());
        DayLevel extra = (DayLevel) day.getSerializableExtra(DayDetailActivity.EXTRA_DAY);
        // The extra carries the level id 1 and day_no 3, so the detail screen gets the exact row
        // that was tapped.
        assertEquals(1, extra.level);
        assertEquals(3, (int) extra.day_no);
    }

    @Test
    public void openRestDayCompletesAtOnceWithSoundOnLevelsOneAndTwoOnly() {
        // Collects the shadow of every MediaPlayer created from here on, so the test can count and
        // inspect the sounds the screen starts.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Days 1–3 of level 2 done makes day 4, the rest day at position 3, the next open day.
        complete(2, 1, 2, 3);
        ChallengeLevelActivity level = level(2);
        GridView grid = level.findViewById(R.id.gridView);
        // Tapping an open rest day starts no screen: it marks the row done (status 1) at once and
        // plays the complete sound on one player.
        tap(grid, 3);
        assertNull(next(level));
        assertEquals(1, dayLevel(2, 4).status);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource("android.resource://" + level.getPackageName() + "/" + R.raw.complete),
                players.get(0).getDataSource());
        // 4 of 30 days now: 13.3% and 26 days left, refreshed without reopening the screen.
        assertEquals("Progress 13.3% | 26 days left", text(level, R.id.txtProgress));
        // Once it is done, the rest day opens the detail screen like any other day.
        tap(grid, 3);
        assertEquals(DayDetailActivity.class.getName(), next(level).getComponent().getClassName());

        // Level 3 with the same progress shows no rest icon on day 4, and the tap opens the detail
        // screen, leaves status 0 and starts no new player, so the shortcut is limited to levels 1
        // and 2.
        complete(3, 1, 2, 3);
        level = level(3);
        grid = level.findViewById(R.id.gridView);
        assertEquals(View.INVISIBLE, cell(grid, 3).findViewById(R.id.imgRestDay).getVisibility());
        tap(grid, 3);
        assertEquals(4, (int) ((DayLevel) next(level).getSerializableExtra(DayDetailActivity.EXTRA_DAY)).day_no);
        assertEquals(0, dayLevel(3, 4).status);
        assertEquals(1, players.size());
    }

    @Test
    public void daysUnlockOneAfterTheCompletedCount() {
        // Level 3 with nothing done: only day 1 is open, so day 2 at position 1 starts nothing and
        // shows the locked dialog.
        ChallengeLevelActivity level = level(3);
        GridView grid = level.findViewById(R.id.gridView);
        tap(grid, 1);
        assertNull(next(level));
        assertTrue(dialog().isShowing());
        // Closes the locked dialog before tapping the open day 1.
        click(dialog(), R.id.dialogBtnClose);
        tap(grid, 0);
        assertEquals(1, (int) ((DayLevel) next(level).getSerializableExtra(DayDetailActivity.EXTRA_DAY)).day_no);

        // Completing day 1 while the screen stays open moves the limit on the next tap: day 2
        // opens and day 3 stays locked, one day past the completed count.
        complete(3, 1);
        tap(grid, 1);
        assertEquals(2, (int) ((DayLevel) next(level).getSerializableExtra(DayDetailActivity.EXTRA_DAY)).day_no);
        tap(grid, 2);
        assertNull(next(level));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void lockedDayDialogListsThatDaysExercises() {
        // On level 1 with nothing done, day 2 is locked, and the dialog names it and lists its
        // three exercises; the expected message keeps the exact text and spacing the screen
        // produces.
        ChallengeLevelActivity level = level(1);
        GridView grid = level.findViewById(R.id.gridView);
        tap(grid, 1);
        Dialog locked = dialog();
        assertEquals("Error", ((TextView) locked.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("Please fisrt complete all previous days!!! \n \n------ Day 2 ------\n"
                + " \n 20 secs Plank \n 15 secs Straight Arm Plank \n 10 secs Reverse Plank",
                ((TextView) locked.findViewById(R.id.dialogContent)).getText().toString());
        click(locked, R.id.dialogBtnClose);
        assertFalse(locked.isShowing());

        // A locked rest day gets a REST header and no exercise list, and the tap leaves the row's
        // status at 0.
        tap(grid, 3);
        assertEquals("Please fisrt complete all previous days!!! \n \n------ Day 4: REST ------",
                ((TextView) dialog().findViewById(R.id.dialogContent)).getText().toString());
        assertEquals(0, dayLevel(1, 4).status);
    }

    @Test
    public void resetYesClearsOnlyThisLevel() {
        // Both levels get days 1 and 2, one exercise of day 3 and a start date, so the reset of
        // level 1 can be checked against level 2, which must stay as it is.
        for (int l = 1; l <= 2; l++) {
            complete(l, 1, 2);
            DatabaseManager.completeDayWithLevelIDAndDayAndEx(l, 3, 1);
            setStart(l, 2024, 5, 10);
        }
        ChallengeLevelActivity level = level(1);
        // imageRight is the reset button; dialogBtnDonotCloseApp declines, and both completed days
        // remain.
        click(level, R.id.imageRight);
        assertEquals("Do you want reset this level?", ((TextView) dialog().findViewById(R.id.dialogTxt)).getText().toString());
        click(dialog(), R.id.dialogBtnDonotCloseApp);
        assertEquals(2, DatabaseManager.countCompleteDayWithLevelID(1));

        // Confirming clears level 1's completed days, its exercise progress and its start date
        // (year back to 0), refreshes the progress text and hides the grid's date labels.
        click(level, R.id.imageRight);
        click(dialog(), R.id.dialogBtnCloseApp);
        assertFalse(dialog().isShowing());
        assertEquals(0, DatabaseManager.countCompleteDayWithLevelID(1));
        assertEquals(0, DatabaseManager.countCompleteExWithLevelIdAndDayNo(1, 3));
        assertEquals(0, DatabaseManager.getStartDayOfLevel(1).year);
        assertEquals("Progress 0.0% | 30 days left", text(level, R.id.txtProgress));
        assertEquals(View.INVISIBLE, cell(level.findViewById(R.id.gridView), 0).findViewById(R.id.txtDay).getVisibility());

        // Level 2 keeps its two days, its day-3 exercise and its start year.
        assertEquals(2, DatabaseManager.countCompleteDayWithLevelID(2));
        assertEquals(1, DatabaseManager.countCompleteExWithLevelIdAndDayNo(2, 3));
        assertEquals(2024, DatabaseManager.getStartDayOfLevel(2).year);
    }

    @Test
    public void chosenStartDateIsStoredAndDatesTheGridWithTodayPink() {
        // With no start date stored, the cells hide their date labels.
        ChallengeLevelActivity level = level(1);
        GridView grid = level.findViewById(R.id.gridView);
        assertEquals(View.INVISIBLE, cell(grid, 0).findViewById(R.id.txtDay).getVisibility());
        // A start two days before today makes grid position 2 today's cell.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        click(level, R.id.imageSchedule);
        Dialog picker = dialog();
        // The picker widget is the first child of the datePicker container, and its date is set
        // there directly instead of through the spinners.
        android.widget.DatePicker spinners = (android.widget.DatePicker)
                ((android.view.ViewGroup) picker.findViewById(R.id.datePicker)).getChildAt(0);
        spinners.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // Choosing stores the date for this level and closes the dialog.
        click(picker, R.id.dialogBtnChoose);
        assertFalse(picker.isShowing());

        StartDays stored = DatabaseManager.getStartDayOfLevel(1);
        assertEquals(start.get(Calendar.YEAR), stored.year);
        assertEquals(start.get(Calendar.MONTH), stored.month);
        assertEquals(start.get(Calendar.DAY_OF_MONTH), stored.day);
        int white = level.getResources().getColor(R.color.white);
        int pink = level.getResources().getColor(R.color.ab_workout_pink);
        // The first three cells show consecutive dates in label() form, white for past days and
        // pink for today at position 2.
        for (int i = 0; i < 3; i++) {
            TextView day = cell(grid, i).findViewById(R.id.txtDay);
            assertEquals(View.VISIBLE, day.getVisibility());
            assertEquals(label(start), day.getText().toString());
            assertEquals(i == 2 ? pink : white, day.getCurrentTextColor());
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The date belongs to level 1 only; level 2 still has year 0.
        assertEquals(0, DatabaseManager.getStartDayOfLevel(2).year);
    }

    @Test
    public void all30DaysListsEveryDayWithItsExercises() {
        ChallengeLevelActivity level = level(1);
        click(level, R.id.imageAll30days);
        Intent intent = next(level);
        assertEquals(All30daysActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the button started is used to launch All30daysActivity, so the list is built
        // from whatever the level screen passed.
        All30daysActivity all = start(All30daysActivity.class, intent);
        ListView list = all.findViewById(R.id.listView);
        assertEquals(30, list.getAdapter().getCount());
        // Day 1 lists three exercises, day 4 is a rest day and the last of the 30 rows is day 30.
        assertEquals("DAY 1", row(list, 0, R.id.txtDays));
        assertEquals("20 secs Plank \n 15 secs Side Plank Right \n 10 secs Raised Leg Plank", row(list, 0, R.id.txtContent));
        assertEquals("DAY 4", row(list, 3, R.id.txtDays));
        assertEquals("REST DAY", row(list, 3, R.id.txtContent));
        assertEquals("DAY 30", row(list, 29, R.id.txtDays));
    }

    @Test
    public void shareWritesScreenshotAndSendsIt() {
        ChallengeLevelActivity level = level(1);
        click(level, R.id.imgShare);
        Intent chooser = next(level);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND of a PNG whose stream Uri goes through the app's
        // FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.android.app30dayplank.fileprovider", uri.getAuthority());
        assertEquals("screenshot.png", uri.getLastPathSegment());
        // The screenshot is written into the app's external files folder first and must not be
        // empty.
        File file = new File(level.getExternalFilesDir(null), "screenshot.png");
        assertTrue(file.length() > 0);
    }

    /** Starts the level screen with the intent the levels list sends for that level. */
    private static ChallengeLevelActivity level(int id) {
        // Goes through the levels list so the level screen gets the same extras a user's tap
        // sends; level id n is row n − 1, so level(1) clicks row 0.
        ChallengesActivity levels = start(ChallengesActivity.class);
        ListView list = levels.findViewById(R.id.listView);
        list.performItemClick(null, id - 1, id - 1);
        // next(levels) is the intent that the row click started.
        return start(ChallengeLevelActivity.class, next(levels));
    }

    private static void complete(int level, int... days) {
        for (int day : days) {
            // Each day is stored as complete one by one, in the order given.
            DatabaseManager.completeLevelOfLevelAndDay(level, day);
        }
    }

    /**
     * Writes the given values into the level's StartDays row as they are, with no conversion, and
     * saves it.
     */
    private static void setStart(int level, int y, int m, int d) {
        StartDays s = DatabaseManager.getStartDayOfLevel(level);
        s.year = y;
        s.month = m;
        s.day = d;
        s.save();
    }

    private static DayLevel dayLevel(int level, int day) {
        // A linear search over the level's rows; returns null when no row has that day number.
        for (DayLevel d : DatabaseManager.getDayLevelWithLevelID(level)) {
            if (d.day_no == day) {
                return d;
            }
        }
        return null;
    }

    private static View cell(GridView grid, int position) {
        // Reads a laid-out child of the grid, so the position is a child index and only cells
        // already laid out can be returned.
        return grid.getChildAt(position);
    }

    private static void tap(GridView grid, int position) {
        // Clicks with the cell's own view, then runs the looper so whatever the click posted has
        // run before the caller asserts.
        grid.performItemClick(cell(grid, position), position, position);
        TestSupport.idle();
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row from the adapter with no convertView, so rows outside the visible
        // part of the list can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String label(Calendar c) {
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Mirrors the grid's date label: the day of the month alone, or day/month with a 1-based
        // month on the first of a month; 1 March gives "1/3", 5 March gives "5".
        return d == 1 ? d + "/" + (c.get(Calendar.MONTH) + 1) : String.valueOf(d);
    }
}
