/*
 * Drives the exercise list and the exercise detail pager under Robolectric. It checks what each
 * picture shows by asking the shared ImageLoader which uri it was asked to load into that
 * ImageView. The loader is paused before every test and stopped then resumed after it, so loads
 * stay pending and the requested uri stays readable. Detail screens start from an intent built by
 * detail, which carries an exercise read from DatabaseManager by id. Pager pages are found by page
 * through their fragment tag. The premium flag in MySharedPreferences decides whether the video
 * page offers a purchase or shows the download and play controls.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.click;
import static vn.net.zalnenor.base.TestSupport.dialog;
import static vn.net.zalnenor.base.TestSupport.next;
import static vn.net.zalnenor.base.TestSupport.start;
import static vn.net.zalnenor.base.TestSupport.text;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.net.zalnenor.base.activity.ExcercisesActivity;
import vn.net.zalnenor.base.activity.ExcercisesDetailActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Exercises;
import vn.net.zalnenor.base.utility.MySharedPreferences;

/** Tab 2: the exercise list and an exercise's image pages and video page. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * Runs before every test. Clearing the memory cache means no bitmap cached by an earlier test
     * can be shown at once, so each uri check goes through a pending load.
     */
    @Before
    public void holdImageLoads() {
        // Loads wait, so each view keeps the uri it was asked to show.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().pause();
    }

    @After
    public void reset() {
        // The held loads are dropped first: let go, they would lay out this test's screen (and
        // move its tip) while the next test is still being set up, before it has an application.
        ImageLoader.getInstance().stop();
        // Resuming after the stop leaves the loader unpaused between tests; the next test's
        // holdImageLoads pauses it again.
        ImageLoader.getInstance().resume();
    }

    /**
     * Row i is expected to show the name of the exercise with Id i+1 and a thumbnail uri built
     * from that id; for example, row 0 asks for thumbs/1.png.
     */
    @Test
    public void listShowsEveryExerciseWithThumbnailAndTapOpensItsDetail() {
        ExcercisesActivity screen = start(ExcercisesActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // The bundled data is expected to give exactly six exercises.
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            // A null convertView makes the adapter inflate a fresh row, so each check sees only
            // the binding for that position.
            View row = adapter.getView(i, null, list);
            assertEquals(DatabaseManager.getExercisesWithId(i + 1).full_name, text(row, R.id.txtName));
            // startsWith rather than equals allows for anything the loader appends after the uri
            // it records.
            assertTrue(uri(row.findViewById(R.id.imgThumb)).startsWith("assets://Excercises/thumbs/" + (i + 1) + ".png"));
        }
        // Clicking position 2 should open the third exercise, so the extra is expected to carry Id
        // 3.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);
        Intent intent = next(screen);
        assertEquals(ExcercisesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((Exercises) intent.getSerializableExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES)).Id);
        // Starting the detail from that same intent shows the extra alone is enough to fill the
        // title.
        assertEquals("Side Plank (Right)", text(start(ExcercisesDetailActivity.class, intent).getWindow().getDecorView(), R.id.lblTitle));
    }

    /**
     * Walks the three pages of exercise 1: two image pages, then the video page, which offers the
     * purchase to a user without premium.
     */
    @Test
    public void detailPagesImagesWithIndexZoomAndShowsFreeUserThePro() {
        ExcercisesDetailActivity screen = start(ExcercisesDetailActivity.class, detail(1));
        assertEquals("Plank", text(screen, R.id.lblTitle));
        // The index reads position+1 over the page count, so page 0 of 3 shows 1/3.
        assertEquals("1/3", text(screen, R.id.txtIndex));
        assertTrue(uri(page(screen, 0).findViewById(R.id.imgContent)).startsWith("assets://Excercises/plank1.png"));
        click(screen, R.id.btnZoom);
        Dialog zoom = dialog();
        assertTrue(zoom.isShowing());
        // The zoom dialog is expected to load the same image as the page currently shown.
        assertTrue(uri(zoom.findViewById(R.id.img)).startsWith("assets://Excercises/plank1.png"));
        click(zoom, R.id.dialogBtnClose);
        assertFalse(zoom.isShowing());

        click(screen, R.id.btnNext);
        assertEquals("2/3", text(screen, R.id.txtIndex));
        assertTrue(uri(page(screen, 1).findViewById(R.id.imgContent)).startsWith("assets://Excercises/plank2.png"));
        click(screen, R.id.btnNext);
        assertEquals("3/3", text(screen, R.id.txtIndex));
        View video = page(screen, 2);
        // With no premium stored, the buy-or-download area is visible and the player area is gone.
        assertEquals(View.VISIBLE, video.findViewById(R.id.llBuyOrDownload).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.llPlayVideo).getVisibility());
        assertTrue(uri(video.findViewById(R.id.imgBuyOrDownload)).startsWith("drawable://" + R.drawable.img_buy_pro));
        click(video.findViewById(R.id.llBuyOrDownload));
        assertNotNull(dialog().findViewById(R.id.dialogBtnPurchase));
    }

    /**
     * Once premium is stored, the video page becomes a download button; tapping it fills in the
     * video ids, after which the player shows the embed page for this exercise.
     */
    @Test
    public void premiumVideoPageDownloadsTheIdsThenPlaysWithReportUpdateAndInfo() {
        // Stored as the app stores a bought item (buying itself is PurchaseTest's).
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).putPremium();
        ExcercisesDetailActivity screen = start(ExcercisesDetailActivity.class, detail(1));
        // btnVideo jumps straight to the video page at position 2.
        click(screen, R.id.btnVideo);
        View video = page(screen, 2);
        assertTrue(uri(video.findViewById(R.id.imgBuyOrDownload)).startsWith("drawable://" + R.drawable.img_download_video));
        click(video.findViewById(R.id.llBuyOrDownload));
        // Ids are checked for both the first and the sixth exercise, so the download is seen to
        // fill the whole table and not only the exercise on screen.
        assertEquals("GmKAhvO7hcw", DatabaseManager.getExercisesWithId(1).video_id);
        assertEquals("tjOvjIi43go", DatabaseManager.getExercisesWithId(6).video_id);
        assertEquals(View.GONE, video.findViewById(R.id.llBuyOrDownload).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.llPlayVideo).getVisibility());
        // The WebView's last loaded data is expected to embed exercise 1's video id.
        assertTrue(shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadData().data
                .contains("https://www.youtube.com/embed/GmKAhvO7hcw"));

        click(video.findViewById(R.id.btnInfo));
        assertEquals("Guided Video", text(dialog().getWindow().getDecorView(), R.id.dialogTitle));
        click(video.findViewById(R.id.btnReport));
        // Confirming the report dialog starts an intent that carries the mail intent in
        // EXTRA_INTENT, and that mail intent is checked below.
        click(dialog(), R.id.dialogBtnCloseApp);
        Intent mail = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Plank 30 Days - Report Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Exercise 2's id is overwritten and saved, so the update can be seen to replace it.
        Exercises stale = DatabaseManager.getExercisesWithId(2);
        stale.video_id = "old";
        stale.save();
        click(video.findViewById(R.id.btnUpdate));
        Dialog update = dialog();
        // Confirming the update dialog should close it and write the current id back to exercise
        // 2.
        click(update, R.id.dialogBtnCloseApp);
        assertFalse(update.isShowing());
        assertEquals("2MDljhTA4W0", DatabaseManager.getExercisesWithId(2).video_id);
    }

    /**
     * Starts on exercise 2 at page 0. At either end the matching arrow is dimmed to 0.5 alpha and
     * further taps leave the index where it is.
     */
    @Test
    public void pagerStopsAtBothEndsAndZoomAndVideoSkipTheVideoPage() {
        ExcercisesDetailActivity screen = start(ExcercisesDetailActivity.class, detail(2));
        click(screen, R.id.btnPrevious);
        assertEquals("1/3", text(screen, R.id.txtIndex));
        assertEquals(0.5f, screen.findViewById(R.id.btnPrevious).getAlpha(), 0f);
        click(screen, R.id.btnVideo);
        assertEquals("3/3", text(screen, R.id.txtIndex));
        assertEquals(0.5f, screen.findViewById(R.id.btnNext).getAlpha(), 0f);
        click(screen, R.id.btnNext);
        assertEquals("3/3", text(screen, R.id.txtIndex));
        // On the video page, zoom is expected to open no dialog, so the latest dialog must stay
        // the same object.
        Dialog before = dialog();
        click(screen, R.id.btnZoom);
        assertSame(before, dialog());
        click(screen, R.id.btnPrevious);
        assertEquals("2/3", text(screen, R.id.txtIndex));
        // Back on the middle page, both arrows return to full alpha.
        assertEquals(1f, screen.findViewById(R.id.btnNext).getAlpha(), 0f);
        assertEquals(1f, screen.findViewById(R.id.btnPrevious).getAlpha(), 0f);
        click(screen, R.id.btnPrevious);
        assertEquals(0.5f, screen.findViewById(R.id.btnPrevious).getAlpha(), 0f);
    }

    /**
     * Builds a detail intent that carries the exercise with this Id as its serializable extra.
     */
    private static Intent detail(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ExcercisesDetailActivity.class)
                .putExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES, DatabaseManager.getExercisesWithId(id));
    }

    /** The view of the pager's page at this position (FragmentPagerAdapter's tag). */
    private static View page(ExcercisesDetailActivity screen, int position) {
        // The lookup succeeds only for pages the pager has already created; for any other position
        // findFragmentByTag returns null and getView throws.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /**
     * Returns the uri the loader holds for this view while its load waits; the cast requires an
     * ImageView.
     */
    private static String uri(View image) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) image);
    }
}
