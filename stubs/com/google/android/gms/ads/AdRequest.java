// Stand-in for Google Mobile Ads' AdRequest: a plain request; no ad service exists here.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    /** The code every load of this stand-in reports: there is no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> mTestDevices;

    AdRequest(List<String> testDevices) {
        mTestDevices = testDevices;
    }

    public static class Builder {
        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(mTestDevices));
        }
    }
}
