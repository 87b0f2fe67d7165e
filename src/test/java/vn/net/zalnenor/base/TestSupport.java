package vn.net.zalnenor.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared steps of the screen tests: start a screen, click as a user does, read what it opened. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what the main looper has due (ButterKnife re-enables clicks with a posted task). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen's controller, for tests that drive its lifecycle themselves. */
    public static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        // Reset before the screen is built, so its first click is not dropped and no earlier
        // test's folders are cached.
        resetLibraryStatics();
        registerSounds();
        return Robolectric.buildActivity(screen, intent);
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        return build(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the screen up to resumed; the idle then runs what it posted while starting.
        T activity = build(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static void click(View view) {
        view.performClick();
        // Idling after each click turns ButterKnife's click guard back on before the next click.
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** The text that the TextView with this id shows on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next intent the screen started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * ButterKnife's click guard and FileProvider's root cache are static: a click left disabled or
     * roots cached in an earlier test's folders would leak into this test.
     */
    static void resetLibraryStatics() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, so no instance is passed.
            enabled.setBoolean(null, true);
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed library field fails loudly here instead of leaking state into other tests.
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric's MediaPlayer knows no resource until it is told its length. */
    public static void registerSounds() {
        Context app = RuntimeEnvironment.getApplication();
        for (int sound : new int[] {R.raw.complete, R.raw.timer321}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }
}
