/*
 * Shows the start screen and opens the photo frame screen on each tap of its button, acting as
 * that button's click listener.
 */
package peltefen.a3dwatereffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import era.soft.newbarbie.R;

public class MainActivity extends Activity implements View.OnClickListener {

    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the button lookup below finds nothing.
        setContentView(R.layout.activity_main);

        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, Photo_Frame.class));
    }
}
