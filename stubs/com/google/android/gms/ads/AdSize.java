// Stand-in for Google Mobile Ads' AdSize: only the smart banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width, height chosen by the service. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
