/*
 * Drives the alarm screens and the scheduler under Robolectric, checking both the visible rows and
 * dialogs and the alarms held by the shadow AlarmManager. Each test stores Events rows directly or
 * through the detail screen, then reads the scheduled alarms back through alarms(). The scheduling
 * checks expect request code 8 × n + slot for the n-th event saved: slots 0 to 6 are Sunday to
 * Saturday and repeat weekly, and slot 7 is a one-off. Times are read in UTC, which is set before
 * each test and restored after it.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import vn.net.zalnenor.base.activity.AlarmActivity;
import vn.net.zalnenor.base.activity.AlarmDetailActivity;
import vn.net.zalnenor.base.activity.NotificationActivity;
import vn.net.zalnenor.base.activity.SplashActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Events;
import vn.net.zalnenor.base.utility.alarm.AlarmManagerHelper;

/** Alarms tab, add / edit alarm, the fired reminder, and the next-time rules of the scheduler. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Seven day flags, Sunday first, as the row text "Mon, Wed" for false,true,false,true,...
     * shows. All false means a one-off alarm, and all true means every day.
     */
    private static final String ONCE = "false,false,false,false,false,false,false";
    private static final String EVERY = "true,true,true,true,true,true,true";
    /**
     * One minute, one day and one week in milliseconds. The trigger-time windows below are built
     * from these.
     */
    private static final long MIN = 60000L, DAY = AlarmManager.INTERVAL_DAY, WEEK = 7 * DAY;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default zone found before each test, put back afterwards so later test classes keep
     * their own zone.
     */
    private TimeZone zone;

    /**
     * Fixes the default zone so that the hour, minute and weekday read through at() do not depend
     * on the machine running the tests.
     */
    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void alarmListShowsRowsOpensAddAndDeletesOnlyAfterYes() {
        ActivityController<AlarmActivity> list = TestSupport.build(AlarmActivity.class).setup();
        AlarmActivity screen = list.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoAlarm).getVisibility());
        TestSupport.click(screen, R.id.imageRight);
        Intent add = TestSupport.next(screen);
        assertEquals(AlarmDetailActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getExtras());

        // Mon and Wed at 21:30 give two weekly alarms and the 07:05 one-off gives one more, three
        // in all. The rows are ordered by time, so 07:05 is row 0.
        save(21, 30, "false,true,false,true,false,false,false", 1);
        save(7, 5, ONCE, 1);
        AlarmManagerHelper.setAlarms(app);
        // Pausing and resuming the screen reloads the rows, and idling lets the posted work
        // finish.
        list.pause().resume();
        TestSupport.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoAlarm).getVisibility());
        assertEquals("07:05 Once ON", rowText(screen, 0));
        assertEquals("21:30 Mon, Wed ON", rowText(screen, 1));
        // A row tap opens the detail screen in mode 1 with the stored event attached.
        TestSupport.click(row(screen, 0));
        Intent edit = TestSupport.next(screen);
        assertEquals(1, edit.getIntExtra(AlarmDetailActivity.EXTRA_MODE, 0));
        assertEquals(7, ((Events) edit.getSerializableExtra(AlarmDetailActivity.EXTRA_EVENT)).ehour);

        // Out of edit mode again, the arrow opens the alarm as the row does.
        TestSupport.click(screen, R.id.imageLeft);
        TestSupport.click(screen, R.id.imageLeft);
        TestSupport.click(row(screen, 1).findViewById(R.id.imgDelete));
        assertEquals(21, ((Events) TestSupport.next(screen).getSerializableExtra(AlarmDetailActivity.EXTRA_EVENT)).ehour);
        // A single left-button click puts the rows into edit mode. There the same icon shows
        // btn_close and asks before deleting.
        TestSupport.click(screen, R.id.imageLeft);
        ImageView delete = row(screen, 1).findViewById(R.id.imgDelete);
        assertEquals(R.drawable.btn_close, shadowOf(delete.getDrawable()).getCreatedFromResId());
        TestSupport.click(row(screen, 1).findViewById(R.id.imgDelete));
        Dialog ask = TestSupport.dialog();
        assertEquals("Do you want delete this?", ((TextView) ask.findViewById(R.id.dialogTxt)).getText().toString());
        // Answering no keeps both events and all three alarms.
        TestSupport.click(ask, R.id.dialogBtnDonotCloseApp);
        assertEquals(2, DatabaseManager.getAllEvents().size());
        assertEquals(3, alarms().size());
        TestSupport.click(row(screen, 1).findViewById(R.id.imgDelete));
        // Answering yes removes the 21:30 event and both of its weekly alarms. Only the second
        // event's one-off remains, with code 2 * 8 + 7 = 23.
        TestSupport.click(TestSupport.dialog(), R.id.dialogBtnCloseApp);
        assertEquals(1, DatabaseManager.getAllEvents().size());
        assertEquals(1, alarms().size());
        assertEquals(2 * 8 + 7, shadowOf(alarms().get(0).operation).getRequestCode());
        assertEquals("07:05 Once ON", rowText(screen, 0));
        // Deleting the last row cancels its alarm and brings back the empty-list text.
        TestSupport.click(row(screen, 0).findViewById(R.id.imgDelete));
        TestSupport.click(TestSupport.dialog(), R.id.dialogBtnCloseApp);
        assertEquals(0, alarms().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoAlarm).getVisibility());
    }

    @Test
    public void addAlarmStoresChosenTimeAndDaysAndSchedulesThem() {
        // A 23:59 one-off exists first, so the new alarm must sort ahead of it and its alarms are
        // counted next to an existing one.
        save(23, 59, ONCE, 1);
        AlarmManagerHelper.setAlarms(app);
        AlarmActivity list = TestSupport.start(AlarmActivity.class);
        TestSupport.click(list, R.id.imageRight);
        AlarmDetailActivity add = TestSupport.start(AlarmDetailActivity.class, TestSupport.next(list));
        TextView repeat = add.findViewById(R.id.txtRepeatDays);
        // A new alarm defaults to every day and enabled.
        assertEquals("Everyday", repeat.getText().toString());
        assertTrue(((CheckBox) add.findViewById(R.id.checkboxEnable)).isChecked());
        // The screens ignore clicks within one second of the previous one, so the clock is moved
        // on before each click that must take effect.
        passClickGuard();
        TestSupport.click(add, R.id.rlRepeat);
        assertEquals(View.VISIBLE, add.findViewById(R.id.llSelectDays).getVisibility());
        // Unticking Sun, Tue, Wed, Thu and Sat from the all-days default leaves Mon and Fri.
        for (int id : new int[] {R.id.checkboxSun, R.id.checkboxTue, R.id.checkboxWed, R.id.checkboxThu, R.id.checkboxSat}) {
            TestSupport.click(add, id);
        }
        assertEquals("Mon, Fri", repeat.getText().toString());
        TestSupport.click(add, R.id.rlTime);
        Dialog time = TestSupport.dialog();
        // The picker's child 0 is the hour wheel and child 1 is the minute wheel.
        ViewGroup picker = time.findViewById(R.id.timePicker);
        ((NumberPicker) picker.getChildAt(0)).setValue(6);
        ((NumberPicker) picker.getChildAt(1)).setValue(30);
        TestSupport.click(time, R.id.dialogBtnChoose);
        assertEquals("06:30", ((TextView) add.findViewById(R.id.textViewTime)).getText().toString());
        passClickGuard();
        // The right button saves and closes the screen.
        TestSupport.click(add, R.id.imageRight);

        assertTrue(add.isFinishing());
        List<Events> rows = DatabaseManager.getAllEvents();
        assertEquals(2, rows.size());
        Events e = rows.get(0);
        // The 06:30 row comes back first. Its flags are Sunday first, so Mon is index 1 and Fri is
        // index 5.
        assertEquals("6:30 false,true,false,false,false,true,false 1", e.ehour + ":" + e.eminute + " " + e.edays + " " + e.enable);
        List<Integer> days = new ArrayList<>();
        long now = System.currentTimeMillis();
        // The earlier one-off plus one weekly alarm each for Monday and Friday.
        assertEquals(3, alarms().size());
        for (ScheduledAlarm alarm : alarms()) {
            // Skips the 23:59 one-off, the only alarm here without an interval.
            if (alarm.interval == 0) {
                continue;
            }
            Calendar at = at(alarm.triggerAtTime);
            assertEquals(WEEK, alarm.interval);
            assertEquals("6:30", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
            // Each weekly alarm is the next occurrence and falls within a week from now.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + WEEK);
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        assertEquals(2, days.size());
        assertTrue(days.contains(Calendar.MONDAY) && days.contains(Calendar.FRIDAY));
    }

    /**
     * Sending the one-off's PendingIntent stands in for the alarm going off. The posted
     * notification opens NotificationActivity, which starts SplashActivity and finishes because no
     * screen is running.
     */
    @Test
    public void firedReminderPostsNotificationWhoseTapOpensSplashWhenAppIsNotRunning() throws Exception {
        save(8, 0, ONCE, 1);
        AlarmManagerHelper.setAlarms(app);
        alarms().get(0).operation.send();
        TestSupport.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        Activity open = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        assertEquals(SplashActivity.class.getName(), TestSupport.next(open).getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    @Test
    public void notificationStartsSplashOnlyWhenNoScreenIsRecorded() {
        // With AlarmActivity open, NotificationActivity starts nothing and only finishes.
        AlarmActivity tab = TestSupport.start(AlarmActivity.class);
        Activity open = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertNull(TestSupport.next(open));
        assertTrue(open.isFinishing());
        tab.onBackPressed();
        // After back is pressed and the close-app dialog is confirmed, the same notification
        // screen starts the splash screen again.
        TestSupport.click(TestSupport.dialog(), R.id.dialogBtnCloseApp);
        open = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), TestSupport.next(open).getComponent().getClassName());
    }

    /**
     * Saves five events. A one-off two minutes ahead fires today, and a one-off a minute ago moves
     * to tomorrow. A weekly alarm for today's weekday a minute ago moves to next week. The
     * every-day event gives seven weekly alarms and the disabled one gives none, so 1 + 1 + 1 + 7
     * = 10.
     */
    @Test
    public void nextTimeIsLaterTodayOrTomorrowOnFlaggedWeekdaysAndSkipsDisabled() {
        long now = System.currentTimeMillis();
        // Only the hour and minute are stored, so the seconds drop. The soon alarm therefore lands
        // in (now + 1 min, now + 2 min]. The past one lands a day or a week later, in a window
        // ending one minute before now plus that span.
        Calendar soon = at(now + 2 * MIN), past = at(now - MIN);
        String[] flags = ONCE.split(",");
        // Flags only the weekday of the past time. DAY_OF_WEEK runs from 1 (Sunday) to 7, hence
        // the - 1.
        flags[past.get(Calendar.DAY_OF_WEEK) - 1] = "true";
        String pastDay = String.join(",", flags);
        save(soon, ONCE, 1);
        save(past, ONCE, 1);
        save(past, pastDay, 1);
        save(soon, EVERY, 1);
        save(soon, EVERY, 0);
        AlarmManagerHelper.setAlarms(app);
        // Keyed by request code, so two alarms sharing a code would make the size check below
        // fail.
        Map<Integer, ScheduledAlarm> byCode = new HashMap<>();
        for (ScheduledAlarm alarm : alarms()) {
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        assertEquals(10, byCode.size());
        assertIn(byCode.get(8 + 7), now + MIN, now + 2 * MIN, 0);
        assertIn(byCode.get(16 + 7), now + DAY - 3 * MIN, now + DAY - MIN, 0);
        // The third event's code is 24 plus the weekday index, and the alarm repeats weekly.
        assertIn(byCode.get(24 + past.get(Calendar.DAY_OF_WEEK) - 1), now + WEEK - 3 * MIN, now + WEEK - MIN, WEEK);
        // The every-day event's seven alarms run from slot 0 (Sunday) to slot 6 (Saturday), each
        // within the next week.
        for (int slot = 0; slot < 7; slot++) {
            ScheduledAlarm alarm = byCode.get(32 + slot);
            assertIn(alarm, now, now + WEEK, WEEK);
            assertEquals(Calendar.SUNDAY + slot, at(alarm.triggerAtTime).get(Calendar.DAY_OF_WEEK));
        }
    }

    @Test
    public void resavingReplacesAlarmsAndOnceOrOffChangesThem() {
        // Saving an unchanged every-day alarm still gives 7 alarms and 1 row, so a save replaces
        // the event's alarms rather than adding to them.
        save(9, 15, EVERY, 1);
        AlarmManagerHelper.setAlarms(app);
        ActivityController<AlarmActivity> list = TestSupport.build(AlarmActivity.class).setup();
        passClickGuard();
        AlarmDetailActivity edit = openRow(list);
        assertEquals("UPDATE ALARM", ((TextView) edit.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("09:15", ((TextView) edit.findViewById(R.id.textViewTime)).getText().toString());
        assertEquals("Everyday", ((TextView) edit.findViewById(R.id.txtRepeatDays)).getText().toString());
        TestSupport.click(edit, R.id.imageRight);
        assertEquals(7, alarms().size());
        assertEquals(1, DatabaseManager.getAllEvents().size());

        edit = openRow(list);
        for (int id : new int[] {R.id.checkboxSun, R.id.checkboxMon, R.id.checkboxTue, R.id.checkboxWed,
                R.id.checkboxThu, R.id.checkboxFri, R.id.checkboxSat}) {
            TestSupport.click(edit, id);
        }
        // Unticking every day turns the alarm into a one-off, which is a single alarm with
        // interval 0.
        assertEquals("Once", ((TextView) edit.findViewById(R.id.txtRepeatDays)).getText().toString());
        TestSupport.click(edit, R.id.imageRight);
        assertEquals(1, alarms().size());
        assertEquals(0, alarms().get(0).interval);

        edit = openRow(list);
        // Disabling cancels all of the event's alarms, but the row stays listed and shows OFF.
        TestSupport.click(edit, R.id.checkboxEnable);
        TestSupport.click(edit, R.id.imageRight);
        assertEquals(0, alarms().size());
        list.pause().resume();
        TestSupport.idle();
        assertEquals("09:15 Once OFF", rowText(list.get(), 0));
    }

    /**
     * Reloads the list, waits out the click guard and opens the first row's detail screen.
     */
    private AlarmDetailActivity openRow(ActivityController<AlarmActivity> list) {
        // Resuming reloads the rows saved by the previous detail screen.
        list.pause().resume();
        TestSupport.idle();
        passClickGuard();
        TestSupport.click(row(list.get(), 0));
        return TestSupport.start(AlarmDetailActivity.class, TestSupport.next(list.get()));
    }

    /**
     * Every alarm the shadow AlarmManager holds at this moment. Cancelled alarms no longer appear,
     * as the counts after deletion show.
     */
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Stores an event row directly, bypassing the screens.
     */
    private static void save(int hour, int minute, String days, int enable) {
        new Events(null, hour, minute, days, enable).save();
    }

    private static void save(Calendar time, String days, int enable) {
        save(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), days, enable);
    }

    /**
     * A Calendar at the given instant in the default zone, which is UTC during these tests.
     */
    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Checks that the trigger time lies in (from, to], lower end excluded, and that the interval
     * matches, 0 for a one-off.
     */
    private static void assertIn(ScheduledAlarm alarm, long from, long to, long interval) {
        assertTrue(alarm.triggerAtTime + " not in " + from + ".." + to, alarm.triggerAtTime > from && alarm.triggerAtTime <= to);
        assertEquals(interval, alarm.interval);
    }

    /** Moves the clock past the 1 s guard the screens share through MyApplication.mLastClickTime. */
    private static void passClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * ListView children are only the visible rows, so the adapter position is shifted by the first
     * visible position.
     */
    private static View row(Activity screen, int position) {
        ListView listView = screen.findViewById(R.id.listViewAlarm);
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /**
     * Joins a row's time, days and status with spaces, for example "07:05 Once ON".
     */
    private static String rowText(Activity screen, int position) {
        View row = row(screen, position);
        return ((TextView) row.findViewById(R.id.tvTitle)).getText() + " "
                + ((TextView) row.findViewById(R.id.txtDays)).getText() + " "
                + ((TextView) row.findViewById(R.id.txtStatus)).getText();
    }
}
