// Stand-in for Google Mobile Ads' InterstitialAd: an ad service with no ad to serve.
// A load fails on the main looper; nothing is ever loaded, shown or fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private boolean mLoading;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        // The real class fetches an ad here; in this stub the load always ends with none.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
            }
        });
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Always false: this service has no ad to load. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
