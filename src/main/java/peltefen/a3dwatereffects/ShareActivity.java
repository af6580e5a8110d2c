/*
 * Shows the saved image, runs a short progress animation that ends in a "saved" message, and lets
 * the user send the image to other apps or return to MainActivity. onCreate sets the layout,
 * requests a native ad into the layout's ad container, closes the photo frame screen if it is
 * open, then calls bindView. bindView wires the click listeners, loads the image from the path in
 * Public_Variables.urlForShareImage, and starts the progress thread. Each click goes to onClick,
 * which builds an ACTION_SEND intent for that same file and either targets one app's package or
 * opens a chooser.
 */
package peltefen.a3dwatereffects;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.squareup.picasso.Picasso;

import era.soft.newbarbie.R;

import java.io.File;

/**
 * Acts as its own click listener for the home icon and the five share icons, so onClick tells them
 * apart by view id.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "loglog";
    /**
     * Created and loaded only in initFacebook, and it shows itself as soon as loading succeeds.
     */
    InterstitialAd interstitialAd;
    int counter;
    private ImageView ivHome, shareImage;
    private ProgressBar progressBar;
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker thread and read by the posted UI updates; it climbs from 0 to 100 once
     * per thread run.
     */
    private int progressStatus = 0;
    private TextView txtSave;
    private ImageView ivMore,ivFacebook,ivTwitter,ivInsta,ivWhatsapp;

    private LinearLayout adView;
    private LinearLayout nativeAdContainer;

    /**
     * Must run after setContentView, because findViewById only finds views from the inflated
     * layout. The image load and progress thread come last because they need shareImage,
     * progressBar and txtSave already assigned.
     */
    private void bindView() {

        ivHome = (ImageView) findViewById(R.id.icHome);
        ivHome.setOnClickListener(this);

        shareImage = (ImageView) findViewById(R.id.main_share_image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtSave = (TextView) findViewById(R.id.txt_save);

        ivMore = (ImageView)findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);

        ivFacebook = (ImageView)findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);

        ivTwitter = (ImageView)findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);

        ivInsta = (ImageView)findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);

        ivWhatsapp = (ImageView)findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);

        setImageBitmap();
        setProgressBar();
    }

    private void setImageBitmap() {
        Log.e(TAG, "setImageBitmap: " + Public_Variables.urlForShareImage);
        // Picasso reads the file off the main thread and sets it into shareImage when the decode
        // finishes.
        Picasso.with(this).load(new File(Public_Variables.urlForShareImage)).into(shareImage);
    }

    private void setProgressBar() {
        // Runs the counting loop on a new thread so its sleeps do not block the UI thread.
        new Thread(new ProgressRunnable(this)).start();
    }

    public void gotoStore() {
        try {
            // The market URI opens this package's store listing; if no activity can handle it,
            // startActivity throws and the toast below is shown.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; it finishes this one and starts MainActivity,
        // just like the home icon.
        setResult(RESULT_OK);
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {


        // The image MIME type and EXTRA_STREAM let receiving apps attach the file, and EXTRA_TEXT
        // adds the app name and its store link.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id="+ getPackageName());

        // FileProvider turns the file path into a content URI under this authority; getUriForFile
        // throws IllegalArgumentException if the file lies outside the provider's configured
        // paths.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "era.soft.newbarbie.provider", new File(Public_Variables.urlForShareImage)));
        Log.e("Now url is "," : : : "+Public_Variables.urlForShareImage);
        switch (v.getId()) {
            case R.id.icHome:
                setResult(RESULT_OK);
                Intent intent = new Intent(this, MainActivity.class);
                finish();
                startActivity(intent);
                break;

            case R.id.ivWhatsapp:
                try {
                    // setPackage limits the intent to one app. If that app is missing,
                    // startActivity throws ActivityNotFoundException, which the broad catch turns
                    // into a toast; the other per-app cases work the same way.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception ex) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivInsta:

                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ivTwitter:
                try {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception ex) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivFacebook:
                try {

                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception ex) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ivMore:

                // The chooser lists every app that accepts ACTION_SEND with an image type, so no
                // single package has to be installed.
                startActivity(Intent.createChooser(share, "Share Image using"));

                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Called after setContentView because facebookNative looks up its container by id and
        // returns early if it is absent.
        facebookNative(ShareActivity.this);

        // Close the photo frame screen if it is still open.
        if (!Photo_Frame.off) {
            // Relies on Photo_Frame.photo_Frame holding that screen whenever off is false.
            Photo_Frame.photo_Frame.finish();
        }

        bindView();

    }

    /**
     * Keeps an explicit reference to the activity and reads and writes its fields directly.
     */
    class ProgressRunnable implements Runnable {

        final ShareActivity activity;

        ProgressRunnable(ShareActivity activity) {
            this.activity = activity;
        }

        public void run() {

            // Each pass adds 1 and sleeps 30 ms, so 100 passes post 100 UI updates before the loop
            // ends at exactly 100.
            while (activity.progressStatus < 100) {
                activity.progressStatus += 1;
                try {
                    Thread.sleep(30); //thread will take approx 3 seconds to finish
                } catch (InterruptedException e) {
                    // An interrupt only cuts that sleep short; the loop keeps going and still
                    // reaches 100.
                    e.printStackTrace();
                }

                // Views may only be changed on the main thread, so each step is handed to the
                // activity's handler.
                activity.handler.post(new UpdateProgressRunnable(this));
            }
        }

        class UpdateProgressRunnable implements Runnable {

            final ProgressRunnable progressRunnable;

            UpdateProgressRunnable(ProgressRunnable progressRunnable) {
                this.progressRunnable = progressRunnable;
            }


            @Override
            public void run() {
                // Reads progressStatus when the update runs, not when it was posted, so several
                // queued updates can show the same value. The message can therefore be set by more
                // than one of the final updates.
                progressRunnable.activity.progressBar.setProgress(progressRunnable.activity.progressStatus);
                if (progressRunnable.activity.progressStatus == 100) {
                    progressRunnable.activity.txtSave.setText(null);
                    progressRunnable.activity.txtSave.setText("Image Has Been Saved.");
                }
            }
        }
    }

    public void initFacebook(final Context context) {

        // The placement id comes from a string resource.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.facebook_placement));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("interstial", "error" + adError.getErrorMessage() + ":" + adError.getErrorCode());

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Shows the interstitial over this screen as soon as it loads.
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading is asynchronous, and the result arrives through the listener above.
        interstitialAd.loadAd();
    }

    public void facebookNative(final Context context) {

        // Declared final so the anonymous listener can add the rendered ad to it later.
        final LinearLayout nativeads = (LinearLayout) findViewById(R.id.nativeads);

        if (nativeads == null) {
            return;
        } else {

            // Final for the same reason, since onAdLoaded passes this instance to render.
            final NativeAd nativeAd = new NativeAd(context, context.getResources().getString(R.string.facebook_native));
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("native", "error" + adError.getErrorMessage() + ":" + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Native ad is loaded and ready to be displayed
                        NativeAdView.Type nativeAdViewType = NativeAdView.Type.HEIGHT_120;

                        // The HEIGHT_120 template fixes the rendered ad's height, and the view is
                        // built only once the ad data has loaded.
                        View adView = NativeAdView.render(context, nativeAd, nativeAdViewType);
                        nativeads.addView(adView);
                    } catch (Exception e) {
                        // A rendering failure is only logged, so the share screen keeps working
                        // without the ad.
                        Log.e("native", "Exception" + e);
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeAd.loadAd();
        }

    }
}
