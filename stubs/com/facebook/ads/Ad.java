// Stand-in for the ad SDK: only the members that ShareActivity calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Ad {

    final Context context;
    final String placementId;
    AdListener listener;

    Ad(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Answers later on the main thread: an empty placement id gets an error, any other an ad.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing is fetched over the network here, unlike the SDK.
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(Ad.this, new AdError(1002, "Empty placement id"));
                } else {
                    listener.onAdLoaded(Ad.this);
                }
            }
        });
    }
}
