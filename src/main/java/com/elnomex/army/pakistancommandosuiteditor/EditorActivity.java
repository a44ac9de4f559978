/*
 * Decodes the picture behind the "uri" extra and shows it. Cut publishes the current picture
 * through the static imageForOVerlay and starts ImageOverlayBitmap. When this activity resumes
 * with imageCutting set, it takes the cut picture back from the same static and clears the flag.
 * The two statics are the only link between the activities, so imageForOVerlay must be set before
 * the overlay starts.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elnomex.army.pakistancommandosuiteditor.winsontan520.ImageOverlayBitmap;

import java.io.FileNotFoundException;

/**
 * Shows the picture found at the "uri" extra; Cut hands it to ImageOverlayBitmap and shows the cut
 * picture that comes back.
 */
public class EditorActivity extends Activity {

    // ImageOverlayBitmap reads the picture here and writes the cut one back, with imageCutting set.
    public static Bitmap imageForOVerlay;
    /**
     * Set by the overlay once its result is written; cleared in onResume so that later resumes
     * keep the current picture.
     */
    public static boolean imageCutting;

    private ImageView editorImage;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        editorImage = (ImageView) findViewById(R.id.editorImage);

        Uri uri = getIntent().getParcelableExtra("uri");
        try {
            // If the stream cannot be opened, the trace is printed and picture stays null.
            // decodeStream also yields null for data it cannot decode; either way the view shows
            // nothing.
            picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            editorImage.setImageBitmap(picture);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Button cut = (Button) findViewById(R.id.cut);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an earlier cut, picture already holds the cut version, so repeated cuts
                // build on each other.
                imageForOVerlay = picture;
                startActivity(new Intent(EditorActivity.this, ImageOverlayBitmap.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this check every resume would overwrite the picture with whatever the static
        // last held.
        if (imageCutting) {
            picture = imageForOVerlay;
            editorImage.setImageBitmap(picture);
            imageCutting = false;
        }
    }
}
