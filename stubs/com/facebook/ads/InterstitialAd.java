// Stand-in for the ad SDK: only the members that ShareActivity calls.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd extends Ad {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    // A plain dialog with the word "Ad"; closing it tells the listener that it was dismissed.
    public void show() {
        // A dialog here; the SDK shows a full-screen ad.
        new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((InterstitialAdListener) listener).onInterstitialDismissed(InterstitialAd.this);
                    }
                })
                .show();
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
    }
}
