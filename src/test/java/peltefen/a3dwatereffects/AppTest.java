/*
 * Runs the app under Robolectric and checks the flow from start screen to frame screen to share
 * screen, and what the share screen does: image, progress text, sharing, store link, home and
 * back, and ads. Most tests reach the share screen through openShare, which saves a real frame
 * image and builds the share screen from the intent that Save started.
 */
package peltefen.a3dwatereffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.*;

import era.soft.newbarbie.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/**
 * Native graphics make bitmap drawing, PNG encoding and decoding real, so the saved file can be
 * decoded back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    // FileProvider keeps the first test's files folder for the app's life; each test has its own.
    @Before
    public void clearFileProviderCache() throws Exception {
        // Relies on the support FileProvider keeping a static map named sCache; clearing it before
        // each test forces paths to be rebuilt from the current files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null when none is left,
        // so two calls see two different starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; it does not move the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens the share screen as the app does: Save on the photo frame screen starts it.
    private static ShareActivity openShare() {
        Photo_Frame frame = Robolectric.setupActivity(Photo_Frame.class);
        frame.findViewById(R.id.btnSave).performClick();
        // Building from the intent Save actually started keeps its extras, and the frame screen
        // stays open for the share screen to finish.
        return Robolectric.buildActivity(ShareActivity.class, next(frame)).setup().get();
    }

    private static void install(String pkg, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        // Implicit startActivity only resolves to activities whose filter has the default
        // category, so it is added here.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void launcherOpensMainAndStartOpensPhotoFrame() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("era.soft.newbarbie");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Checks that the manifest's launcher entry is MainActivity before clicking Start.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(Photo_Frame.class.getName(), started(main));
    }

    @Test
    public void saveWritesFramedImageAndOpensShare() {
        ActivityController<Photo_Frame> controller = Robolectric.buildActivity(Photo_Frame.class).setup();
        Photo_Frame frame = controller.get();
        assertFalse(Photo_Frame.off);
        frame.findViewById(R.id.btnSave).performClick();
        File file = new File(Public_Variables.urlForShareImage);
        assertEquals(new File(frame.getFilesDir(), "images"), file.getParentFile());
        // A non-null decode proves the file holds a valid image, not just that it exists.
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        assertEquals(ShareActivity.class.getName(), started(frame));
        controller.destroy();
        assertTrue(Photo_Frame.off);
    }

    @Test
    public void shareClosesPhotoFrameAndShowsImage() throws Exception {
        ImageView image = openShare().findViewById(R.id.main_share_image);
        // The share screen is expected to finish the frame screen that openShare created.
        assertTrue(Photo_Frame.photo_Frame.isFinishing());
        // The image appears later, so the loop waits at most 50 rounds, each sleeping 50 ms and
        // advancing the looper clock 100 ms, about 2.5 s of real time.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void progressReachesHundredThenSaysSaved() throws Exception {
        ShareActivity share = openShare();
        TextView txtSave = share.findViewById(R.id.txt_save);
        assertEquals("", txtSave.getText().toString());
        // A real sleep, not looper time, lets the progress work run for 4.5 s; idle then delivers
        // what it posted.
        Thread.sleep(4500);
        idle();
        assertEquals(100, ((ProgressBar) share.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Image Has Been Saved.", txtSave.getText().toString());
    }

    @Test
    public void appButtonsSendToTheirAppOrToastWhenMissing() throws Exception {
        // With activity checking on, starting an intent nobody handles throws, which is the path
        // that shows the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = openShare();
        int[] ids = {R.id.ivWhatsapp, R.id.ivInsta, R.id.ivTwitter, R.id.ivFacebook};
        String[] pkgs = {"com.whatsapp", "com.instagram.android", "com.twitter.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Twitter", "Facebook"};
        // The stream is expected as a content URI from the app's file provider ending in the saved
        // file's name, not a file path.
        Uri stream = Uri.parse("content://era.soft.newbarbie.provider/images/"
                + new File(Public_Variables.urlForShareImage).getName());
        for (int i = 0; i < ids.length; i++) {
            // Each button is clicked once before its package is registered, expecting the toast,
            // then again after, expecting a send intent aimed at that package.
            share.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            install(pkgs[i], new IntentFilter(Intent.ACTION_SEND, "image/*"));
            share.findViewById(ids[i]).performClick();
            Intent sent = next(share);
            assertEquals("image/*", sent.getType());
            assertEquals(pkgs[i], sent.getPackage());
            assertEquals("Photo Frame : https://play.google.com/store/apps/details?id=era.soft.newbarbie",
                    sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void moreOpensChooserOverShareIntent() {
        ShareActivity share = openShare();
        share.findViewById(R.id.ivMore).performClick();
        Intent chooser = next(share);
        assertEquals("Share Image using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeAndBackReturnOkAndStartMain() {
        ShareActivity home = openShare();
        home.findViewById(R.id.icHome).performClick();
        // A second openShare builds a fresh frame and share screen, so home and back each act on
        // their own screen.
        ShareActivity back = openShare();
        back.onBackPressed();
        for (ShareActivity share : new ShareActivity[] {home, back}) {
            assertTrue(share.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
            assertEquals(MainActivity.class.getName(), started(share));
        }
    }

    @Test
    public void gotoStoreOpensMarketOrToastsWithoutStore() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = openShare();
        // Called directly: first with nothing handling the market scheme, expecting a toast, then
        // after registering a handler, expecting a view intent.
        share.gotoStore();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        install("com.android.vending", market);
        share.gotoStore();
        assertEquals("market://details?id=era.soft.newbarbie", next(share).getDataString());
    }

    @Test
    public void nativeAdIsAddedOnceLoaded() {
        LinearLayout nativeads = openShare().findViewById(R.id.nativeads);
        // Idling delivers the posted load callback; exactly one view is expected in the container
        // afterwards.
        idle();
        assertEquals(1, nativeads.getChildCount());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        ShareActivity share = openShare();
        // The interstitial setup is called directly, and idling delivers its load so a dialog is
        // shown.
        share.initFacebook(share);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
