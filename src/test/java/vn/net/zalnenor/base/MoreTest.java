/*
 * Clicks every row of the More screen's list in order and turns the intent it started into a
 * single string, so the whole list can be checked against one expected table; null means the row
 * started nothing. Row 9 is then clicked again to check that it shows a dialog with a purchase
 * button, and that closing that dialog starts nothing.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.net.zalnenor.base.activity.MoreActivity;

/** The More tab: every row of the sectioned list starts its screen or intent. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * A store details link as describe() renders a VIEW intent: the action, a space, then the
     * market Uri up to the package id.
     */
    private static final String STORE = "android.intent.action.VIEW market://details?id=";

    @Test
    public void eachRowStartsItsScreenOrIntent() {
        MoreActivity more = TestSupport.start(MoreActivity.class);
        ListView list = more.findViewById(R.id.listView);
        // One entry per adapter row, by position; null entries are rows that start no intent when
        // clicked.
        String[] expected = {
                null, "FoodsActivity", "CanNangActivity", "YourPhotosActivity", "BMIActivity",
                "QuotesActivity", "NhipSinhHocActivity", "GiaithichQuangcaoActivity",
                null, null,
                "chooser android.intent.action.SENDTO mailto:support@example.com [Android] [Plank 30 Days] - Suggestion",
                STORE + "com.example.android.app30dayplank",
                "chooser android.intent.action.SEND null " + more.getString(R.string.content_share),
                "android.intent.action.VIEW https://example.com/",
                null,
                STORE + "com.example.android.app30dayall", STORE + "com.example.android.app30dayab",
                STORE + "com.example.android.app30daypushup", STORE + "com.example.android.app30daysquat",
                STORE + "com.example.android.pregnancy",
                "android.intent.action.VIEW market://search?q=pub:Example Apps&c=apps"};
        // The table must cover every row, so an added or removed row fails here.
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int row = 0; row < expected.length; row++) {
            list.performItemClick(null, row, row);
            // Runs the looper so next() sees an intent that the click posted.
            TestSupport.idle();
            assertEquals("row " + row, expected[row], describe(TestSupport.next(more)));
        }
        // Row 9, "Remove Ads", opens the purchase dialog instead of a screen.
        list.performItemClick(null, 9, 9);
        TestSupport.idle();
        Dialog dialog = TestSupport.dialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialogBtnPurchase));
        TestSupport.click(dialog, R.id.dialogBtnClose);
        assertTrue(!dialog.isShowing());
        assertNull(TestSupport.next(more));
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return null;
        }
        // A chooser is described by its inner intent: action, data, then the text extra, or the
        // subject when the text is missing or empty.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = inner.getStringExtra(Intent.EXTRA_TEXT);
            return "chooser " + inner.getAction() + " " + inner.getData() + " "
                    + (text == null || text.isEmpty() ? inner.getStringExtra(Intent.EXTRA_SUBJECT) : text);
        }
        if (intent.getComponent() != null) {
            // Keeps the class name after the last dot, so ".activity.FoodsActivity" becomes
            // "FoodsActivity".
            return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        }
        // Any other intent is its action and its data Uri, separated by a space.
        return intent.getAction() + " " + intent.getData();
    }
}
