// Stand-in for AdMob's NativeExpressAdView (no registry serves the AdMob library): an empty view
// that shows nothing; a load is reported to its listener as failed.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdViewBase {

    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
