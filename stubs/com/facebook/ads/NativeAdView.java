// Stand-in for the ad SDK: only the members that ShareActivity calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_120
    }

    // A plain view 120 dp high with the word "Ad".
    public static View render(Context context, NativeAd nativeAd, Type type) {
        // Ignores nativeAd and type, unlike the SDK.
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
