/*
 * Inflates the home layout and wires its two buttons. The camera button starts TakePictureActivity
 * plainly. The suit button starts SelectSuit for a result under request code 1, and this class
 * does not override onActivityResult.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elnomex.army.pakistancommandosuiteditor.Camera.api.TakePictureActivity;

/**
 * The home screen: opens the camera or the suit grid.
 */
public class ChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);

        Button cameraButton = (Button) findViewById(R.id.camera_button);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooserActivity.this, TakePictureActivity.class));
            }
        });

        Button suitButton = (Button) findViewById(R.id.suit_button);
        suitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectSuit sets RESULT_OK and finishes after a grid tap, so control comes back
                // here.
                startActivityForResult(new Intent(ChooserActivity.this, SelectSuit.class), 1);
            }
        });
    }
}
