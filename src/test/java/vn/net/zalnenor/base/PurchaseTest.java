/*
 * Tests buying and restoring PRO in three places, using the static paid switch of BillingService:
 * the levels list's row 4, the More list's row 9 and the video page of an exercise detail screen.
 * openPro() opens the PRO dialog in one place and returns the Activity or Fragment that handles
 * its result; each test then clicks purchase or restore and reads the message dialog and the
 * premium flag kept in the settings preferences. uninstall() clears those preferences so each
 * place starts without premium, and the @After method turns paid mode off again.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.net.zalnenor.base.TestSupport.click;
import static vn.net.zalnenor.base.TestSupport.dialog;
import static vn.net.zalnenor.base.TestSupport.idle;
import static vn.net.zalnenor.base.TestSupport.next;
import static vn.net.zalnenor.base.TestSupport.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vn.net.zalnenor.base.activity.ChallengeLevelActivity;
import vn.net.zalnenor.base.activity.ChallengesActivity;
import vn.net.zalnenor.base.activity.ExcercisesDetailActivity;
import vn.net.zalnenor.base.activity.MoreActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.fragment.PagerFragment;

/** Buying and restoring PRO from tab 1's PRO dialog, More's "Remove Ads" row and the locked video page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void unpay() {
        // The paid switch is static, so it is turned off after every test.
        BillingService.setPaid(false);
    }

    @Test
    public void paidPurchaseInEachPlaceStoresPremiumAndUnlocksPro() {
        // Paid mode makes each purchase succeed.
        BillingService.setPaid(true);
        for (int place = 0; place < 3; place++) {
            // Clears settings first, so the premium flag checked is the one this place stored.
            uninstall();
            Object screen = openPro(place);
            click(dialog(), R.id.dialogBtnPurchase);
            assertEquals("Purchase successfully!", message());
            assertTrue(premium());
            // Place 0: row 4 (level 5) now opens the level screen with item id 5.
            if (place == 0) {
                tapRow((Activity) screen, 4);
                Intent level = next((Activity) screen);
                assertEquals(ChallengeLevelActivity.class.getName(), level.getComponent().getClassName());
                assertEquals(5, ((ChallengesActivity.Item) level.getSerializableExtra("EXTRA_LEVEL")).id);
            } else if (place == 1) {
                // Place 1: after buying, row 9 hides its llItemMore view.
                ListView list = ((Activity) screen).findViewById(R.id.listView);
                assertEquals(View.GONE, list.getAdapter().getView(9, null, list).findViewById(R.id.llItemMore).getVisibility());
            } else {
                // The page bought on turns into the download page at once.
                View page = ((Fragment) screen).getView();
                click(page.findViewById(R.id.llBuyOrDownload));
                assertEquals(View.VISIBLE, page.findViewById(R.id.llPlayVideo).getVisibility());
            }
        }
    }

    @Test
    public void unpaidPurchaseFailsAndStoresNothing() {
        // Unpaid: each place shows the failure message and stores no premium flag.
        for (int place = 0; place < 3; place++) {
            openPro(place);
            click(dialog(), R.id.dialogBtnPurchase);
            assertTrue(message().startsWith("Purchase fail."));
            assertFalse(premium());
        }
        ChallengesActivity levels = start(ChallengesActivity.class);
        // Row 5, level 6 by the list's row-to-id order, still starts nothing without premium.
        tapRow(levels, 5);
        assertNull(next(levels));
    }

    @Test
    public void purchaseOrItemWithAnotherPayloadIsRejected() {
        BillingService.setPaid(true);
        for (int place = 0; place < 3; place++) {
            // Puts an owned item with a different payload into the billing service before opening,
            // so restore finds nothing it accepts and shows no message.
            BillingService.buy(app().getString(R.string.item_id), "another-payload");
            Object screen = openPro(place);
            click(dialog(), R.id.dialogBtnRestorePurchase);
            assertNull(message());
            // Opens the PRO dialog again for the purchase step.
            reopenPro(screen);
            // Clicked without running the looper; the result is then delivered by calling the
            // handler's onActivityResult with request code 10001 and an OK response carrying the
            // other payload.
            dialog().findViewById(R.id.dialogBtnPurchase).performClick();
            Intent forged = new Intent().putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_OK)
                    .putExtra(BillingService.ITEM_ID, app().getString(R.string.item_id))
                    .putExtra(BillingService.PAYLOAD, "another-payload");
            ReflectionHelpers.callInstanceMethod(screen, "onActivityResult", ClassParameter.from(int.class, 10001),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, forged));
            idle();
            // The payload check rejects it with the authenticity message and stores no premium
            // flag.
            assertEquals("Error purchasing. Authenticity verification failed.", message());
            assertFalse(premium());
        }
    }

    @Test
    public void restoreFindsNothingWhenUnpaidAndTheItemWhenPaid() {
        // Unpaid: restore shows no message and stores nothing.
        for (int place = 0; place < 3; place++) {
            openPro(place);
            click(dialog(), R.id.dialogBtnRestorePurchase);
            assertNull(message());
            assertFalse(premium());
        }
        BillingService.setPaid(true);
        // One paid purchase from More records the item in the billing service; each place then
        // restores it after its settings are cleared.
        openPro(1);
        click(dialog(), R.id.dialogBtnPurchase);
        for (int place = 0; place < 3; place++) {
            uninstall();
            Object screen = openPro(place);
            click(dialog(), R.id.dialogBtnRestorePurchase);
            assertEquals("Restore the purchase info successfully", message());
            assertTrue(premium());
            if (place == 0) {
                // The restored flag unlocks row 5 as well: it opens the level screen.
                tapRow((Activity) screen, 5);
                assertEquals(ChallengeLevelActivity.class.getName(), next((Activity) screen).getComponent().getClassName());
            }
        }
    }

    /** Opens the PRO dialog of place 0 (tab 1, level 5), 1 (More, "Remove Ads") or 2 (video page); returns the buyer. */
    private static Object openPro(int place) {
        if (place == 0) {
            ChallengesActivity levels = start(ChallengesActivity.class);
            tapRow(levels, 4);
            return levels;
        }
        if (place == 1) {
            MoreActivity more = start(MoreActivity.class);
            tapRow(more, 9);
            return more;
        }
        PagerFragment page = videoPage();
        reopenPro(page);
        return page;
    }

    /** The video page of the first exercise's detail screen, reached with the video button. */
    private static PagerFragment videoPage() {
        Intent intent = new Intent(app(), ExcercisesDetailActivity.class)
                .putExtra(ExcercisesDetailActivity.EXTRA_EXCERCISES, DatabaseManager.getExercisesWithId(1));
        ExcercisesDetailActivity detail = start(ExcercisesDetailActivity.class, intent);
        click(detail, R.id.btnVideo);
        // Picks the fragment whose getPosition() is 2 from the detail screen's fragments, each
        // cast to PagerFragment; fails the test if none matches.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (((PagerFragment) page).getPosition() == 2) {
                return (PagerFragment) page;
            }
        }
        throw new AssertionError("no video page");
    }

    private static void reopenPro(Object screen) {
        if (screen instanceof PagerFragment) {
            // The video page opens its PRO dialog through llBuyOrDownload.
            click(((Fragment) screen).getView().findViewById(R.id.llBuyOrDownload));
        } else {
            // More's PRO row is 9; the levels list's is 4.
            tapRow((Activity) screen, screen instanceof MoreActivity ? 9 : 4);
        }
    }

    private static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        // Passes a fresh row view built by the adapter as the clicked view, then idles.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The text of the message dialog showing last, or null. */
    private static String message() {
        Dialog last = dialog();
        View content = last.findViewById(R.id.dialogContent);
        // Null when the dialog shown last is closed or has no dialogContent view.
        return last.isShowing() && content != null ? ((TextView) content).getText().toString() : null;
    }

    private static boolean premium() {
        // Read through the MySharedPreferences singleton, the same place the screens store it.
        return MySharedPreferences.getInstance(app()).isPremium();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's settings as after a new install. */
    private static void uninstall() {
        // commit() writes the cleared settings at once, before the next screen opens.
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
