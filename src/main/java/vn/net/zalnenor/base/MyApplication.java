/*
 * Application-wide holder of one banner AdView, one interstitial ad and the shared AdRequest, all
 * created in onCreate and reused by every screen that calls loadAd or showInterstitialAd. Both ad
 * paths first check the premium flag in MySharedPreferences and do nothing for premium users.
 * onCreate also sets up ActiveAndroid and the Universal Image Loader singleton. The public click
 * fields give activities one shared place to keep the last accepted tap time across screens.
 */
package vn.net.zalnenor.base;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import vn.net.zalnenor.base.utility.MySharedPreferences;

public class MyApplication extends Application {

    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Built once in onCreate and passed to both the banner and the interstitial loads; it must
     * exist before createInterstitialAdView, which starts a load right away.
     */
    AdRequest adRequest;

    private String lastActivity;

    public int mClickCount = 0;
    /**
     * Time from SystemClock.elapsedRealtime of the last accepted navigation tap; activities ignore
     * taps that come within 1000 ms of it.
     */
    public long mLastClickTime = 0;

    private void createAdRequest() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
    }

    private void createAdView() {

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_code));
    }

    private void createInterstitialAdView() {
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_admob_code));
        requestNewInterstitial();
    }

    /**
     * The thread priority below becomes NORM_PRIORITY - 2 = 5 - 2 = 3. The disk cache is 100 *
     * 1024 * 1024 = 104,857,600 bytes with MD5-named files, and image tasks run first-in first-out
     * on five threads.
     */
    public static void initImageLoader(Context content){
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(content);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.threadPoolSize(5);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Skips the request while one is in flight or an ad is already waiting, so repeated calls do
     * not restart a load.
     */
    private void requestNewInterstitial() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            // Initiate a generic request to load it with an ad
            interstitialAd.loadAd(adRequest);
        }
    }

    public AdView getAdView() {
        return adView;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    /**
     * Display or load and display banner Ad
     *
     * @param banner_container_layout
     */
    public void loadAd(LinearLayout banner_container_layout) {

        // The same AdView instance moves between screens, so it is detached from its old container
        // first: a View that still has a parent cannot be added to another ViewGroup.
        if (!MySharedPreferences.getInstance(this).isPremium()) {
            adView.loadAd(adRequest);
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            banner_container_layout.addView(adView);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);

        // createAdRequest must run first, because both ad creators use adRequest and
        // createInterstitialAdView starts a load immediately.
        createAdRequest();
        createAdView();
        createInterstitialAdView();
        // initialize Universal Image Loader
        initImageLoader(getApplicationContext());
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void showInterstitialAd() {

        if (!MySharedPreferences.getInstance(MyApplication.this).isPremium()) {

            // If no ad is ready, nothing is shown now; a load is started so that a later call can
            // show one.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                requestNewInterstitial();
            }
        }
    }
}
