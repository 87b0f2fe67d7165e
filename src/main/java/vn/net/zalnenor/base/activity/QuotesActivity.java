/*
 * Shows one random quote with its title header, tags and decoded content, plus mail, Facebook,
 * Twitter, SMS and copy buttons. onCreate binds the views, loads a quote from DatabaseManager into
 * the shared quote field, and then fills the header, tags and text. A horizontal swipe on the
 * quote layout or the scroll view, or the header's right button, replaces quote and redraws the
 * same parts. Every share and copy listener reads quote when it is clicked, so it always uses the
 * quote last loaded. loadAds pins the tag strip to the bottom and frees that space only after an
 * ad has loaded.
 */
package vn.net.zalnenor.base.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Quotes;
import vn.net.zalnenor.base.utility.Encrypt.HoanNCCipher;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.KeyUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.view.SquareImageView;

public class QuotesActivity extends BaseActivity {

    @Bind(R.id.txtContent)
    TextView contentView;
    @Bind(R.id.lblTitle)
    TextView titleView;
    @Bind(R.id.txtTag)
    TextView tagView;
    @Bind(R.id.btnMail)
    SquareImageView mailButton;
    @Bind(R.id.btnFacebook)
    SquareImageView facebookButton;
    @Bind(R.id.btnTwiter)
    SquareImageView twitterButton;
    @Bind(R.id.btnSms)
    SquareImageView smsButton;
    @Bind(R.id.btnCopy)
    SquareImageView copyButton;
    @Bind(R.id.scrollViewMain)
    ScrollView scrollView;
    @Bind(R.id.layoutQuotes)
    RelativeLayout quotesLayout;
    /**
     * The four TOP_2_BOTTOM to RIGHT_2_LEFT values are not read anywhere in this class; only the
     * two DIRECTION_ values below drive flickOrTaptoDate.
     */
    private static final int TOP_2_BOTTOM = 8;
    private static final int BOTTOM_2_TOP = 4;
    private static final int LEFT_2_RIGHT = 2;
    private static final int RIGHT_2_LEFT = 1;
    private static final int DIRECTION_HORIZONTAL = 0;
    private static final int DIRECTION_VERTICAL = 1;
    /**
     * Written on ACTION_DOWN by either touch listener and read on ACTION_UP and in
     * flickOrTaptoDate, so a gesture's start is always the last down seen by either view.
     */
    protected float touchDownX, touchDownY;

    /**
     * The quote now on screen. Share and copy listeners, initQuoteTag and initQuoteContent all
     * dereference it, so it must be set before any of them runs.
     */
    Quotes quote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and initData must come before
        // initQuote, because initQuote reads quote.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        ButterKnife.bind(this);
        initData();
        initUI();
        initQuote();
        initControl();
        initFont();
        loadAds();
    }

    @Override
    protected void loadAds() {
        final LinearLayout tagsLayout = (LinearLayout) findViewById(R.id.llTags);
        final LinearLayout adDisplayLayout = (LinearLayout) findViewById(R.id.layadDisplay);
        final FrameLayout adLayout = (FrameLayout) findViewById(R.id.layad);
        // the ad area stays hidden and the tags sit at the bottom until an ad is loaded
        adLayout.setVisibility(View.GONE);
        // This one LayoutParams object is kept and changed by both ad callbacks, so each callback
        // only toggles the bottom rule on the same parameters.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagsLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagsLayout.setLayoutParams(layoutParams);

        // Premium users return here and keep the hidden ad area and the bottom-pinned tags set
        // above.
        if (MySharedPreferences.getInstance(this).isPremium())
            return;
        // The listener goes on the application's AdView before loadAd is called with the display
        // container, so it can receive the load result.
        myApplication.getAdView().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
                // Passing 0 as the rule's subject removes ALIGN_PARENT_BOTTOM, so the tags move up
                // and leave room for the now visible ad.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                tagsLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load restores the same state that loadAds set before the request.
                adLayout.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tagsLayout.setLayoutParams(layoutParams);
            }
        });
        myApplication.loadAd(adDisplayLayout);
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, (TextView) findViewById(R.id.lblTitle));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) findViewById(R.id.txtTag));
        FontUtility.setFonts(this, FontUtility.MYRIADPRO_REGULAR, (TextView) findViewById(R.id.txtContent));
    }

    private void initData() {
        quote = DatabaseManager.getRandomQuote();
    }

    private void initControl() {
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ShareUtility is made on each click. It is given the stored quote.content,
                // the same value that initQuoteContent decodes before it shows it.
                new ShareUtility(QuotesActivity.this).initShareMail(getString(R.string.app_name), quote.content);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtility(QuotesActivity.this).initShareFacebook(getString(R.string.app_name), quote.content);
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtility(QuotesActivity.this).initShareTwiter(getString(R.string.app_name), quote.content);
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtility(QuotesActivity.this).sendBySms(quote.content);
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored quote.content under the app name as the clip label.
                copy(getString(R.string.app_name), quote.content);
            }
        });
        quotesLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float upX, upY;
                // ACTION_MASK strips the pointer-index bits, so a gesture is matched against the
                // base action codes even when several fingers touch.
                switch (arg1.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = arg1.getX();
                        touchDownY = arg1.getY();
                    }
                    break;
                    // A cancelled gesture returns at once, skipping the swipe check and the 16 ms
                    // pause.
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    case MotionEvent.ACTION_UP: {
                        upX = arg1.getX();
                        upY = arg1.getY();
                        // The deltas are end minus start. For example, down at x=400 and up at
                        // x=100 gives xDiff=-300, a leftward move.
                        flickOrTaptoDate(upX, upX - touchDownX, upY, upY - touchDownY);
                    }
                    break;
                }
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Returning true consumes every event, so this view keeps getting the gesture
                // through to ACTION_UP.
                return true;
            }
        });
        // Repeats the quote layout's handling on the scroll view with the same shared touch-down
        // fields. Because it returns true, the ScrollView's own onTouchEvent does not run for
        // these events.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float upX, upY;
                switch (arg1.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = arg1.getX();
                        touchDownY = arg1.getY();
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    case MotionEvent.ACTION_UP: {
                        upX = arg1.getX();
                        upY = arg1.getY();
                        flickOrTaptoDate(upX, upX - touchDownX, upY, upY - touchDownY);
                    }
                    break;
                }
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * A gesture counts only when the distance on either axis is larger than
     * ViewConfiguration.getMinimumFlingVelocity(). The larger axis sets the direction, and a tie
     * is vertical. Only a horizontal result loads a new quote. For example, xDiff=-300 with
     * yDiff=40 is horizontal and redraws the quote, while xDiff=40 with yDiff=300 changes nothing.
     * The method always returns true, and its callers ignore the result.
     */
    private boolean flickOrTaptoDate(float x, float xDiff, float y, float yDiff) {
        int minimumVelocity = ViewConfiguration.getMinimumFlingVelocity();
        final int direction;
        // uu tien su dung flick
        if (Math.abs(xDiff) > minimumVelocity || Math.abs(yDiff) > minimumVelocity) {
            direction = (Math.abs(yDiff) >= Math.abs(xDiff)) ? DIRECTION_VERTICAL : DIRECTION_HORIZONTAL;
            // phan tich huong vuot theo phuong nao la chinh
            if (direction == DIRECTION_VERTICAL) {
                if (y < touchDownY) {// vuot tu duoi len

                } else {// vuot tu tren xuong
                }
            } else {
                if (x < touchDownX) {// vuot tu phai sang

                } else {// vuot tu trai qua
                }
            }
            // Reloads the same way onRightClick does, but without the one-second click guard, so
            // each horizontal swipe replaces the quote.
            if (direction != DIRECTION_VERTICAL) {
                quote = DatabaseManager.getRandomQuote();
                initUI();
                initQuote();
            }
        }
        return true;
    }

    private void initQuote() {
        initQuoteTag();
        initQuoteContent();
    }

    private void initQuoteTag() {
        tagView.setText(quote.tags);
    }

    private void initQuoteContent() {
        try {
            // Decodes the stored content with AES_Decode and the key from KeyUtility. If any
            // exception is thrown, the stored content is shown as is, so text that cannot be
            // decoded still appears.
            contentView.setText(String.format("%s", HoanNCCipher.AES_Decode(quote.content, KeyUtility.getInstance(QuotesActivity.this).getKey())));
        } catch (Exception e) {
            contentView.setText(String.format("%s", quote.content));
        }
    }

    private void initUI() {
        // Sets the back icon, the fixed title and the right button icon. A tap on that right
        // button reaches onRightClick.
        initHeader(R.drawable.btn_back, "HEALTH'S QUOTES", R.drawable.btn_reset_level);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Ignores taps that come within 1000 ms of the last recorded one, using a timestamp kept
        // on the application. For example, a tap at 5000 ms and another at 5600 ms let only the
        // first load a quote. super.onRightClick still runs for an ignored tap.
        if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000)
            return;
        myApplication.mLastClickTime = SystemClock.elapsedRealtime();

        quote = DatabaseManager.getRandomQuote();
        initUI();
        initQuote();
    }

    private void copy(String label, String text) {
        // Puts a plain-text clip on the system clipboard, replacing its current primary clip, and
        // then shows the "Copied" message.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        showMessage("Copied");
    }
}
