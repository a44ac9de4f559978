/*
 * Shows a captured photo behind a chosen suit image and lets the user save the combination or pass
 * the photo on to the editor. onCreate must run first, because it reads the "data" bundle that the
 * click handlers use later. The photo bytes arrive under "pictureData", and the suit index comes
 * from the "suitPos" preference that SelectSuit writes. Saving draws the on-screen frame into a
 * timestamped JPEG under /Suits and has the media scanner index it. Next adds the plain photo to
 * the device image store and starts EditorActivity with that content URI.
 */
package com.elnomex.army.pakistancommandosuiteditor.Camera.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnomex.army.pakistancommandosuiteditor.ChooserActivity;
import com.elnomex.army.pakistancommandosuiteditor.EditorActivity;
import com.elnomex.army.pakistancommandosuiteditor.R;
import com.elnomex.army.pakistancommandosuiteditor.TouchLibrary.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class PreviewActivity extends Activity{

	/**
	 * Container whose on-screen drawing, at its current size, is exactly what the save button
	 * writes out.
	 */
	private FrameLayout FramesContaines;
	private Button save;
	private Button nextt;
	private Bitmap bmpp;
	private File file;
	private String TAG = "-PreviewActivity-";
	String mImagename;

	/**
	 * Indexed by the stored "suitPos"; with 15 entries, positions 0 through 14 each pick a suit.
	 */
	public static final int[] suits_images = {
			R.drawable.suit_straight,
			R.drawable.suit1_straight,
			R.drawable.suit2_straight,
			R.drawable.suit3_straight,
			R.drawable.suit4_straight,
			R.drawable.suit5_straight,
			R.drawable.suit6_straight,
			R.drawable.suit7_straight,
			R.drawable.suit8_straight,
			R.drawable.suit9_straight,
			R.drawable.suit10_straight,
			R.drawable.suit11_straight,
			R.drawable.suit12_straight,
			R.drawable.suit13_straight,
			R.drawable.suit14_straight
	};

	Button mTakePhotoButton;
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);

		// Both the next handler and the preview setup below read "pictureData" from this bundle,
		// so the launching intent has to supply it.
		bundle = getIntent().getBundleExtra("data");
		save = (Button) findViewById(R.id.save);
		nextt = (Button) findViewById(R.id.nextt);
		
        FramesContaines = (FrameLayout) findViewById(R.id.FramesContaines);

        nextt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent i = new Intent(PreviewActivity.this, EditorActivity.class);


                // Decodes the original capture again, so the editor gets the photo without the
                // suit and without any touch moves.
                byte[] temp = bundle.getByteArray("pictureData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                // Each tap adds another entry to the image store; a null result stops here with a
                // toast instead of starting the editor.
                Uri uri  = getImageUri(getApplicationContext(),bitmap);
                if (uri == null) {
                    Toast.makeText(PreviewActivity.this, "Could not open the editor", Toast.LENGTH_SHORT).show();
                    return;
                }
                i.putExtra("uri", uri);
                i.putExtra("realPath", false);
            startActivity(i);

            }
        });

        // renders the photo with the suit overlay into a JPEG under /Suits
        save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captures the frame as it looks now, including where the user has dragged or
				// scaled the photo.
				bmpp = viewToBitmap(FramesContaines);

				try {
					File dir = new File(Environment.getExternalStorageDirectory() + "/Suits");

					if (!dir.exists())
						dir.mkdirs();

					// The name has one-second resolution, so two saves within the same second give
					// the same name and the second write replaces the first file.
					SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
					String currentDateandTime = sdf.format(new Date());
					String Filename = "Square_" + currentDateandTime + ".jpg";

					File file = new File(dir.getAbsolutePath() + "/" + Filename);
					Log.e("path...", "" + file.getAbsolutePath());
					
                    FileOutputStream fOut = new FileOutputStream(file);

					bmpp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					fOut.close();
                    // Indexing lets gallery apps find the new JPEG; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(PreviewActivity.this, new String[]{file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

					FramesContaines.setDrawingCacheEnabled(false);
					Toast.makeText(PreviewActivity.this, "Saved", Toast.LENGTH_SHORT).show();

				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(PreviewActivity.this, "Not saved", Toast.LENGTH_SHORT).show();
				}
				
			}
        });

		retakeButton = (Button) findViewById(R.id.recapture_button);
		retakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview is not finished, so it stays on the back stack under the new capture
				// screen.
				Intent intent = new Intent(PreviewActivity.this, TakePictureActivity.class);
				startActivity(intent);
			}
		});

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreviewActivity.this, ChooserActivity.class);
				startActivity(intent);
			}
		});


		cameraImage = (ImageView) findViewById(R.id.cameraImage);
		byte[] bytes = bundle.getByteArray("pictureData");
        try {
            Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);


            Canvas bmpcanvas = new Canvas(bmp);

            Resources resources = getResources();

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            SharedPreferences sharedData = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
            // Defaults to 0, the first suit, when SelectSuit has not stored a choice.
            int posSuit = sharedData.getInt("suitPos",0);

            Bitmap bitmapsuit = BitmapFactory.decodeResource(resources, suits_images[posSuit]);

            // photo goes behind the suit and can be moved and scaled by touch
            ImageBack = (ImageView) findViewById(R.id.ImageBack);
            ImageBack.setImageBitmap(bitmap);
            ImageFront = (ImageView) findViewById(R.id.ImageFront);
            ImageFront.setImageBitmap(bitmapsuit);

            // Only the photo gets the touch listener, so the suit stays fixed while the photo
            // moves and scales under it.
            ImageBack.setOnTouchListener(new MultiTouchListener());
        }
        catch (Exception e)
        {
        }

	}

	public Button retakeButton;
	ImageView ImageFront, ImageBack;
	public Button backButton;
	public ImageView cameraImage;

	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size. Before layout the width and
	 * height are 0, createBitmap then throws, and the save handler reports that as "Not saved".
	 */
	public Bitmap viewToBitmap(View view) {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		view.draw(canvas);
		return bmp;
	}

	/**
	 * Returns null when the store refuses the image, so callers must check the result before using
	 * it.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Each call adds a new entry, titled "Title", to the device's image store and returns its
		// content URI, or null when the store refuses the entry.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");

	}


}
