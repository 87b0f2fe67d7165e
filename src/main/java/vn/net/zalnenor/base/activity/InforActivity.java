/*
 * Shows a local HTML info page in a WebView, with a bottom tab bar for moving to the other screens
 * and links in the page that open store listings. onCreate sets the layout and binds the fields,
 * then runs initUI, initData, initControl and initFont in that order. The tab listeners share one
 * click timestamp on myApplication, so rapid taps across tabs are ignored together. The header's
 * right button scrolls the page back to the top.
 */
package vn.net.zalnenor.base.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class InforActivity extends BaseActivity {

    @Bind(R.id.btnChallenges)
    ImageView challengesButton;

    @Bind(R.id.btnExcercises)
    ImageView excercisesButton;

    @Bind(R.id.btnAlarm)
    ImageView alarmButton;

    @Bind(R.id.btnInfor)
    ImageView inforButton;

    @Bind(R.id.btnMore)
    ImageView moreButton;

    @Bind(R.id.lblTitle)
    TextView titleLabel;

    @Bind(R.id.webView)
    WebView webView;

    /**
     * Key under which the shared preferences count how many times this screen's tooltip has been
     * shown.
     */
    final String simpleClassName = InforActivity.class.getSimpleName();

    /**
     * Each tab listener first applies a 1000 ms debounce on myApplication.mLastClickTime, then
     * opens its screen and finishes this one so tabs replace each other rather than stacking. The
     * info tab gets no listener here.
     */
    private void initBottomControl() {
        challengesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: last accepted click at 5000 ms and a tap at 5600 ms gives 600 < 1000,
                // so it is ignored and the timestamp is unchanged. A tap at 6100 ms gives 1100, so
                // it is accepted and becomes the new timestamp.
                if ((SystemClock.elapsedRealtime() - myApplication.mLastClickTime) < 1000) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent intent = new Intent(InforActivity.this, ChallengesActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this switch.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });

        excercisesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - myApplication.mLastClickTime) < 1000) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent intent = new Intent(InforActivity.this, ExcercisesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });

        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - myApplication.mLastClickTime) < 1000) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent intent = new Intent(InforActivity.this, AlarmActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });

        // Unlike the other tabs, this one sets no custom transition, so the default animation is
        // used.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - myApplication.mLastClickTime) < 1000) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }

                Intent intent = new Intent(InforActivity.this, MoreActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initControl() {
        initBottomControl();
    }

    private void initData() {
        initWebview();
    }

    private void initFont() {
        FontUtility.setFonts(this, FontUtility.UTM_PENUMBRA, titleLabel);
    }

    private void initUI() {
        initHeader(0, "30 DAY INFO", R.drawable.go_to_top);

        // Swaps the info tab's icon so it shows as the current tab.
        inforButton.setImageResource(R.drawable.tab4_1);

        // Alpha 1 out of 255 makes the WebView background almost fully transparent, so whatever is
        // behind it in the layout shows through.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        showTip();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // LOAD_NO_CACHE makes the WebView fetch the asset page fresh rather than from its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text zoom is a percentage taken from an integer resource, so it can differ by resource
        // configuration.
        webView.getSettings().setTextZoom(getResources().getInteger(R.integer.tuvi_webview_text_zoom));
        webView.setHapticFeedbackEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("file:///android_asset/MoreApps/info.html");
        webView.setWebViewClient(new WebViewClient() {
            // onPageFinished and onPageStarted only call the default behaviour.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if ("http://app30dayall/".equals(url)) {
                    openStorePage("com.example.android.app30dayall");
                    return true;
                } else if ("http://app30dayab/".equals(url)) {
                    openStorePage("com.example.android.app30dayab");
                    return true;
                } else if ("http://app30daypushup/".equals(url)) {
                    openStorePage("com.example.android.app30daypushup");
                    return true;
                } else if ("http://app30daysquat/".equals(url)) {
                    openStorePage("com.example.android.app30daysquat");
                    return true;
                } else if ("http://app30dayarms/".equals(url)) {
                    openStorePage("com.example.android.app30dayarms");
                    return true;
                } else if ("http://app30daybutt/".equals(url)) {
                    openStorePage("com.example.android.app30daybutt");
                    return true;
                } else if ("http://app30dayplank/".equals(url)) {
                    openStorePage("com.example.android.app30dayplank");
                    return true;
                } else if ("http://app30daythigh/".equals(url)) {
                    openStorePage("com.example.android.app30daythigh");
                    return true;
                } else if ("http://app30daycardio/".equals(url)) {
                    openStorePage("com.example.android.app30daycardio");
                    return true;
                } else if ("http://app30dayleg/".equals(url)) {
                    openStorePage("com.example.android.app30dayleg");
                    return true;
                } else if ("http://app30dayback/".equals(url)) {
                    openStorePage("com.example.android.app30dayback");
                    return true;
                } else if ("http://app30daychest/".equals(url)) {
                    openStorePage("com.example.android.app30daychest");
                    return true;
                } else if ("http://app30dayburpee/".equals(url)) {
                    openStorePage("com.example.android.app30dayburpee");
                    return true;
                } else if ("http://app30daybeachbody/".equals(url)) {
                    openStorePage("com.example.android.app30daybeachbody");
                    return true;
                } else if ("http://app30daycrunch/".equals(url)) {
                    openStorePage("com.example.android.app30daycrunch");
                    return true;
                } else if ("http://app30daytricepdip/".equals(url)) {
                    openStorePage("com.example.android.app30daytricepdip");
                    return true;
                } else if ("http://app30daysitup/".equals(url)) {
                    openStorePage("com.example.android.app30daysitup");
                    return true;
                } else if ("http://app30daywallsit/".equals(url)) {
                    openStorePage("com.example.android.app30daywallsit");
                    return true;
                } else if ("http://app30daylunge/".equals(url)) {
                    openStorePage("com.example.android.app30daylunge");
                    return true;
                } else if ("http://app30daylittleblackdress/".equals(url)) {
                    openStorePage("com.example.android.app30daylittleblackdress");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The tooltip is anchored to the header view R.id.imageRight and shown only while the stored
     * count for this class is below Constant.SHOW_TIP_COUNT. Each showing is recorded under
     * simpleClassName, so the tip stops appearing once the limit is reached.
     */
    private void showTip() {
        if (Constant.SHOW_TIP_COUNT > MySharedPreferences.getInstance(this).getShowTipCount(simpleClassName)) {
            SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(R.id.imageRight))
                    .text("Scroll to Top!")
                    .gravity(Gravity.BOTTOM)
                    .animated(true)
                    .transparentOverlay(false)
                    .modal(true)
                    .backgroundColor(getResources().getColor(R.color.ab_workout_pink))
                    .arrowColor(getResources().getColor(R.color.ab_workout_pink))
                    .textColor(getResources().getColor(R.color.white))
                    .build();
            tooltip.show();
            MySharedPreferences.getInstance(this).putShowTip(simpleClassName);
        }
    }

    /**
     * Tries the market: scheme first. If no activity can handle it, the ActivityNotFoundException
     * is caught and the same package id is opened as a Play Store web URL instead.
     */
    protected void openStorePage(String appPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackage));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back-key handling is delegated to the base class's handleBackPressed.
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor);
        // Must come before the init calls below, because each of them uses the bound view fields.
        ButterKnife.bind(this);

        initUI();

        initData();

        initControl();

        initFont();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are reloaded on every resume, not only on creation.
        loadAds();
    }

    @Override
    protected void onRightClick() {
        // Animates the "scrollY" property from the current offset to 0 over 400 ms. ObjectAnimator
        // sets it on each frame through the WebView's setScrollY.
        ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0);
        animator.setDuration(400);
        animator.start();
    }
}
