// Stand-in for Google Mobile Ads (not served here): a banner that layouts inflate; it never
// shows an ad, so, holding nothing, it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing in this stub, unlike Google Mobile Ads, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
