/*
 * Keeps one AlarmManager alarm per reminder slot of each event and posts a notification when any
 * of them fires. setAlarms turns each event's seven weekday flags and hour:minute into weekly
 * repeating alarms, or into one single alarm when no flag is set. cancelAlarms removes every slot
 * of every event. All alarms broadcast to this receiver and differ only by request code, and
 * onReceive shows the same reminder whichever fired.
 */
package vn.net.zalnenor.base.utility.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.NotificationActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Events;

/**
 * Schedules the reminders of the enabled events and, as the receiver the alarms go to, posts the
 * reminder notification. Each event has one alarm per chosen weekday (repeating weekly), or one
 * alarm at its next time when no weekday is chosen ("Once").
 */
public class AlarmManagerHelper extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";
    // Request code = event id * 8 + slot: slots 0-6 are Sunday to Saturday, slot 7 is "Once".
    private static final int ONCE = 7;

    public static void setAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Events> events = DatabaseManager.getEnableEvents();
        long now = System.currentTimeMillis();
        for (Events event : events) {
            // edays must hold at least seven comma-separated entries, Sunday first; only "true" in
            // any case counts as set.
            String[] days = event.edays.split(",");
            boolean once = true;
            for (int i = 0; i < 7; i++) {
                if (Boolean.parseBoolean(days[i])) {
                    once = false;
                    // Repeats every 7 days from the next matching day; for example, slot 1
                    // schedules the next Monday at hour:minute.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                            getNextTime(now, event.ehour, event.eminute, Calendar.SUNDAY + i),
                            AlarmManager.INTERVAL_DAY * 7, getIntent(context, event, i, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            // dayOfWeek 0 means any day, so the single alarm goes to the next hour:minute after
            // now.
            if (once)
                alarmManager.set(AlarmManager.RTC_WAKEUP, getNextTime(now, event.ehour, event.eminute, 0),
                        getIntent(context, event, ONCE, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Events event : DatabaseManager.getAllEvents()) {
            for (int slot = 0; slot <= ONCE; slot++) {
                // FLAG_NO_CREATE gives null for a slot with no pending alarm instead of creating
                // one, so only slots in use are cancelled.
                PendingIntent intent = getIntent(context, event, slot, PendingIntent.FLAG_NO_CREATE);
                if (intent != null) {
                    alarmManager.cancel(intent);
                    intent.cancel();
                }
            }
        }
    }

    /**
     * The first time after now at hour:minute on the given Calendar weekday, or on any day when
     * dayOfWeek is 0.
     */
    static long getNextTime(long now, int hour, int minute, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: now is Wednesday 10:00 and 09:30 on Monday is asked for. Today's 09:30 has
        // passed, so days are added until Monday, giving next Monday 09:30. With dayOfWeek 0 the
        // result is tomorrow 09:30.
        while (calendar.getTimeInMillis() <= now
                || (dayOfWeek != 0 && calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek))
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static PendingIntent getIntent(Context context, Events event, int slot, int flag) {
        Intent intent = new Intent(context, AlarmManagerHelper.class);
        // Equal intents with distinct request codes make distinct PendingIntents; for example,
        // event 3 on Tuesday (slot 2) uses 3 x 8 + 2 = 26. Android 12 and later require the
        // mutability flag.
        return PendingIntent.getBroadcast(context, event.Id * 8 + slot, intent, flag | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8 on; creating an existing one again leaves it in place, so
        // this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));

        Intent open = new Intent(context, NotificationActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The fixed id 1 makes each reminder replace one still shown; tapping it opens
        // NotificationActivity and removes it.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for your plank workout!")
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }
}
