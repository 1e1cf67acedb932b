// Stand-in for the ad network's SDK: a native banner that serves a blank ad. loadAd makes it loaded
// and tells its listener.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once and never onMediaDownloaded, unlike the SDK, which loads over the
     * network.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
