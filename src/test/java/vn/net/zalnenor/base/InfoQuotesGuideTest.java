/*
 * Tests the info tab's WebView, the quotes screen and the three-page ads guide. Link handling is
 * driven by calling the WebView client's shouldOverrideUrlLoading directly and reading the next
 * started intent. One special link opens the store listing: through the market scheme by default,
 * or through the web address when nothing handles the market link but a browser does. The quote
 * tests cut the Quotes table down to one row other than the one shown, so the next quote is known.
 * They then change it by the header icon or by a swipe and check each share action. The guide test
 * moves its ViewPager and watches the OK button's visibility.
 */
package vn.net.zalnenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.net.zalnenor.base.TestSupport.click;
import static vn.net.zalnenor.base.TestSupport.next;
import static vn.net.zalnenor.base.TestSupport.start;
import static vn.net.zalnenor.base.TestSupport.text;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.net.zalnenor.base.activity.GiaithichQuangcaoActivity;
import vn.net.zalnenor.base.activity.InforActivity;
import vn.net.zalnenor.base.activity.QuotesActivity;
import vn.net.zalnenor.base.dbmanager.model.Quotes;

/** Tab 4 (info page), the quotes screen and the why-ads guide. */
@RunWith(RobolectricTestRunner.class)
public class InfoQuotesGuideTest {

    /**
     * WEB is the same store listing as MARKET, given as a web page address.
     */
    private static final String MARKET = "market://details?id=com.example.android.app30dayab";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.example.android.app30dayab";

    /**
     * After scrolling down, the header icon is expected to bring the page back to the top within
     * 500 ms of main-looper time.
     */
    @Test
    public void infoTabShowsLocalPageScrollsToTopAndAppLinksOpenTheStore() {
        InforActivity screen = start(InforActivity.class);
        WebView web = (WebView) screen.findViewById(R.id.webView);
        assertEquals("file:///android_asset/MoreApps/info.html", shadowOf(web).getLastLoadedUrl());
        web.setScrollY(600);
        click(screen, R.id.imageRight);
        // The looper is advanced 500 ms so any delayed scrolling has run before scrollY is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, web.getScrollY());
        // A true result means the client handled the link itself instead of letting the page load
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app30dayab/"));
        Intent store = next(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
    }

    @Test
    public void ordinaryLinksStayInThePageAndWithoutStoreAppTheWebStoreOpens() {
        InforActivity screen = start(InforActivity.class);
        WebView web = (WebView) screen.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An outside link and a path under the special host both return false, so the page loads
        // them and no intent starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://app30dayab/more"));
        assertNull(next(screen));

        // With checkActivities on, starting an intent that nothing resolves fails, so the market
        // link cannot open. Only the web listing, which is registered to a browser below, can
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // The resolve entry matches only the web store intent, so the market intent still has no
        // handler.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        assertTrue(client.shouldOverrideUrlLoading(web, "http://app30dayab/"));
        assertEquals(WEB, next(screen).getDataString());
    }

    @Test
    public void quotesShowAQuoteWithTagsAnotherOnTheHeaderIconAndShareIt() {
        QuotesActivity screen = start(QuotesActivity.class);
        // The shown quote is found by its content; executeSingle returns the first matching row.
        Quotes shown = new Select().from(Quotes.class).where("content = ?", text(screen, R.id.txtContent)).executeSingle();
        assertEquals(shown.tags, text(screen, R.id.txtTag));
        Quotes other = keepOnlyAnotherQuote(shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With only one other quote left, the header icon must show that quote and its tags.
        click(screen, R.id.imageRight);
        assertEquals(other.content, text(screen, R.id.txtContent));
        assertEquals(other.tags, text(screen, R.id.txtTag));

        click(screen, R.id.btnMail);
        // The mail and SMS shares carry their real intent inside EXTRA_INTENT; the web shares are
        // checked by their data string alone.
        Intent mail = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(other.content, mail.getStringExtra(Intent.EXTRA_TEXT));
        click(screen, R.id.btnFacebook);
        // The web shares put the quote into the query, encoded with Uri.encode.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(other.content), next(screen).getDataString());
        click(screen, R.id.btnTwiter);
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(other.content), next(screen).getDataString());
        click(screen, R.id.btnSms);
        Intent sms = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:", sms.getDataString());
        // The SMS text travels in the sms_body extra rather than in EXTRA_TEXT.
        assertEquals(other.content, sms.getStringExtra("sms_body"));
        click(screen, R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the quote in the first clip item and shows a toast.
        assertEquals(other.content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAHorizontalFlickChangesTheQuote() {
        QuotesActivity screen = start(QuotesActivity.class);
        String first = text(screen, R.id.txtContent);
        Quotes other = keepOnlyAnotherQuote(new Select().from(Quotes.class).where("content = ?", first).executeSingle());
        View area = screen.findViewById(R.id.scrollViewMain);
        // This swipe is mostly vertical (dx 10, dy 300), and the next one is short (dx 20, dy 10);
        // neither may change the quote.
        swipe(area, 100, 100, 110, 400);
        swipe(area, 100, 100, 120, 110);
        assertEquals(first, text(screen, R.id.txtContent));
        // A leftward flick of 300 px with 20 px of drift is expected to count and show the only
        // other quote.
        swipe(area, 400, 100, 100, 120);
        assertEquals(other.content, text(screen, R.id.txtContent));
    }

    @Test
    public void guideHasThreePagesAndOkOnTheLastPageCloses() {
        GiaithichQuangcaoActivity screen = start(GiaithichQuangcaoActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        View ok = screen.findViewById(R.id.btnAgree);
        String[] titles = screen.getResources().getStringArray(R.array.giaithich_quangcao_title_en);
        // The pager has three pages; OK stays invisible until the last page and hides again when
        // the pager leaves it.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(titles[0], text(guidePage(screen, 0), R.id.txtTitleGiaithich));
        assertEquals(View.INVISIBLE, ok.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, ok.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, ok.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(titles[2], text(guidePage(screen, 2), R.id.txtTitleGiaithich));
        assertEquals("OK, I see", ((TextView) ok).getText().toString());
        // Tapping OK on the last page is expected to finish the activity.
        click(ok);
        assertTrue(screen.isFinishing());
    }

    private static View guidePage(GiaithichQuangcaoActivity screen, int position) {
        // Throws if the page's fragment has not been created yet, since findFragmentByTag then
        // returns null.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** Deletes every quote but one that is not shown, so the next pick is known. */
    private static Quotes keepOnlyAnotherQuote(Quotes shown) {
        // Any row whose Id differs from the shown one is kept. The raw delete then removes every
        // other row, the shown quote included.
        Quotes other = new Select().from(Quotes.class).where("Id != ?", shown.Id).executeSingle();
        // The delete goes straight to the database, with the kept Id passed as a string argument.
        ActiveAndroid.getDatabase().delete("Quotes", "Id != ?", new String[] {String.valueOf(other.Id)});
        return other;
    }

    /**
     * Sends only DOWN and UP, 50 ms apart, so the view sees a flick from (x1, y1) to (x2, y2) with
     * no MOVE events between.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
