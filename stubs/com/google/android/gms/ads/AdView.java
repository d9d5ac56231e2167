// Stand-in for AdMob's banner AdView (no registry serves the AdMob library): an empty view that
// shows nothing; a load is reported to its listener as failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends AdViewBase {

    public AdView(Context context) {
        super(context);
    }

    /** Used when a layout holds the view. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays, so there is nothing to pause. */
    public void pause() {
    }
}
