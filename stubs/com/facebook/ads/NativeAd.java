// Stand-in for the ad SDK: only the members that ShareActivity calls.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
