// Stand-in for AdMob's AdRequest (no registry serves the AdMob library): a plain request; there is
// no ad service here, so every load of it ends as "no fill".
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code the stand-in ad views report: no ad to show. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /** Test devices only matter to the real ad service, so they are not kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
