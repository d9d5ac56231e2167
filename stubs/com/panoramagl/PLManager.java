// Stand-in for PanoramaGL's PLManager (no registry serves the PanoramaGL 360-degree renderer): a
// plain stand-in that sets the activity's layout and holds the panorama, but draws nothing.
package com.panoramagl;

import android.app.Activity;
import android.view.MotionEvent;

public class PLManager {

    private final Activity activity;
    private PLSphericalPanorama panorama;

    public PLManager(Activity activity) {
        this.activity = activity;
    }

    public void setContentView(int layoutResID) {
        activity.setContentView(layoutResID);
    }

    public void onCreate() {
    }

    public void setPanorama(PLSphericalPanorama panorama) {
        this.panorama = panorama;
    }

    /** Nothing is drawn, so touches are left unhandled. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
