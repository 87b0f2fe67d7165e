/*
 * Starts from the real application and its splash screen. It advances the main looper to drive the
 * splash's timed hand-off to the challenges list, and checks that pressing back on the splash
 * cancels it. Native graphics mode lets save draw each screen into a real bitmap and write it out
 * as a PNG.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import vn.net.zalnenor.base.activity.ChallengesActivity;
import vn.net.zalnenor.base.activity.SplashActivity;
import vn.net.zalnenor.base.utility.MySharedPreferences;

/**
 * The start: creates the app from the manifest, launches the splash, lets its 2 s hand-off run and
 * saves a PNG of the splash and of the levels list into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Nothing has started before 2000 ms of looper time; after that, the splash must have started
     * ChallengesActivity and be finishing.
     */
    @Test
    public void splashOpensChallengesAfterTwoSeconds() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.copyright),
                ((TextView) splash.findViewById(R.id.textViewCopyright)).getText().toString());
        // The native library is absent here, so the id derived from its string is stored empty.
        assertEquals("", MySharedPreferences.getInstance(splash).getMyID());
        // Setup alone starts nothing, since the hand-off waits on the looper clock.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        save(splash, "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChallengesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The levels screen is built from the splash's own intent, and idle lets its posted work
        // run before the snapshot.
        ActivityController<ChallengesActivity> levels = Robolectric.buildActivity(ChallengesActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        save(levels.get(), "challenges");
    }

    /**
     * Back is pressed at 500 ms, and then the remaining time passes; the pending hand-off must
     * start nothing.
     */
    @Test
    public void backOnTheSplashOpensNothingLater() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** Lays the screen out at 480x800 and writes what it draws to target/screens/NAME.png. */
    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 480x800 layout, whatever the size of the test display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Draws the laid-out tree into the ARGB bitmap; native graphics mode makes these real
        // pixels.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates target/screens when it is missing and does nothing when it already
        // exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
