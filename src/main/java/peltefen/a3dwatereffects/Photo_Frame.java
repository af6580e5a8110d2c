/*
 * Saves the frame layout, as drawn, to a PNG in the app's files folder, records the file's path in
 * a shared static field and starts the share screen. On create it publishes itself statically and
 * clears off; on destroy off is set again.
 */
package peltefen.a3dwatereffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import era.soft.newbarbie.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Photo_Frame extends Activity implements View.OnClickListener {

    // ShareActivity closes photo_Frame while off is false.
    public static Photo_Frame photo_Frame;
    /**
     * Starts true, so it reads as closed before any frame screen exists.
     */
    public static boolean off = true;

    private FrameLayout frame;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        photo_Frame = this;
        off = false;

        frame = (FrameLayout) findViewById(R.id.frame);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The layout must already be measured; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));

        // The folder that res/xml/provider_paths.xml shares.
        File dir = new File(getFilesDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Photo_Frame", "save failed", e);
            // A failed write leaves the shared path unchanged and opens no share screen.
            return;
        }

        // Set before starting the share screen, which reads it.
        Public_Variables.urlForShareImage = file.getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        off = true;
    }
}
