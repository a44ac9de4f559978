/*
 * Sends the device camera one image-capture request on a fresh start, then turns the Bitmap it
 * returns into JPEG bytes and passes them on to PreviewActivity. The activity finishes after any
 * result, so it never stays on screen on its own.
 */
package com.elnomex.army.pakistancommandosuiteditor.Camera.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elnomex.army.pakistancommandosuiteditor.Camera.utils.CameraConstants;

import java.io.ByteArrayOutputStream;

/**
 * Asks the device's camera app for a photo and opens PreviewActivity with it as JPEG bytes under
 * "pictureData" in the Bundle extra "data".
 */
public class TakePictureActivity extends Activity {

    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation such as a rotation the capture request is
        // already out, and sending it again would open a second camera screen.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Without an output URI in the request, the camera app returns a small thumbnail
            // Bitmap under the "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Bitmap.compress takes a quality from 0 to 100, and JPEG is lossy, so the preview's
            // pixels only approximate the camera's.
            photo.compress(Bitmap.CompressFormat.JPEG, CameraConstants.PHOTO_QUALITY, stream);

            Bundle bundle = new Bundle();
            bundle.putByteArray("pictureData", stream.toByteArray());
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
        // Runs for every outcome, including a cancelled capture or another request code, so
        // cancelling goes back to the previous screen and nothing new is started.
        finish();
    }
}
