/*
 * Lets the user scratch over the editor's shared overlay image and hands the result back to the
 * editor. On creation, setImage reads the static EditorActivity.imageForOVerlay, stretches it to
 * the display size and loads it into the WScratchView. The reset icon restores the scratch view. A
 * click on the reset_button view starts Loder, which snapshots the scratch view, stores that
 * bitmap in EditorActivity.imageForOVerlay, sets EditorActivity.imageCutting and closes the
 * activity. EditorActivity.imageForOVerlay must hold a bitmap before this activity starts, because
 * setImage reads its size at once.
 */
package com.elnomex.army.pakistancommandosuiteditor.winsontan520;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elnomex.army.pakistancommandosuiteditor.EditorActivity;
import com.elnomex.army.pakistancommandosuiteditor.R;

import java.io.File;
import java.util.ArrayList;

public class ImageOverlayBitmap extends Activity {
   private WScratchView scratchView;

    ImageView Reset;
  String mImagename;
    Bitmap undoBitmap;
    Canvas canvas;
    ProgressDialog progress;
    File file;
    Bitmap UsefulBitmap;
    float ratioX, ratioY;
    float middleX, middleY;
    Bitmap bitmap;
    Bitmap scaledBitmap;
    int width, height;

    private ImageView mImageView;
    int x = 0;
    ArrayList<Bitmap> bitmapArray=new ArrayList<Bitmap>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_overlay_bitmap);
        scratchView = (WScratchView) findViewById(R.id.scratch_view);
            Reset = (ImageView) findViewById(R.id.restImge);
        setImage();
        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageReset();
            }
        });
    }

public  void setImage(){
    Log.i("width","Received Width: "+EditorActivity.imageForOVerlay.getWidth());
    Log.i("height","Received Height: "+EditorActivity.imageForOVerlay.getHeight());

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int height = displaymetrics.heightPixels;
    int width = displaymetrics.widthPixels;

    scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // The ratios map image size to display size. For example, a 540x960 image on a 1080x1920
    // display gives ratioX = ratioY = 2.
    ratioX = (float) width / EditorActivity.imageForOVerlay.getWidth();
    ratioY = (float) height / EditorActivity.imageForOVerlay.getHeight();

    middleX = width / 2.0f;
    middleY = height / 2.0f;


        Log.i("width","ratioX: "+ratioX);
        Log.i("width","ratioYs: "+ratioY);

        Log.i("width","middleX: "+middleX);
        Log.i("width","middleX:  global.getBitmap().getWidth(): "+(middleX-EditorActivity.imageForOVerlay.getWidth()));
        Log.i("width","middleX:  middleY- global.getBitmap().getHeight() / 2: "+(middleX-EditorActivity.imageForOVerlay.getWidth()));

        Log.i("width","middleY: "+middleY);

        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);


        canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The image is drawn centred on the middle point, and the matrix scales it by the ratios
        // about that point. In the example it is placed at (270, 480) and grows to cover the whole
        // 1080x1920 bitmap.
        canvas.drawBitmap(EditorActivity.imageForOVerlay, middleX - EditorActivity.imageForOVerlay.getWidth() / 2, middleY - EditorActivity.imageForOVerlay.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

         // The canvas is as large as the display, so the scratch view receives the image stretched
         // to full screen size. The arguments go height first, matching the signature.
         Bitmap bmp=getResizedBitmap(EditorActivity.imageForOVerlay,canvas.getHeight(),canvas.getWidth());

         scratchView.setScratchBitmap(bmp);
    }

public void setImageReset(){
    scratchView.resetView();
}
    /**
     * Scales each axis on its own so the result is newWidth by newHeight, without keeping the
     * aspect ratio. For example, 500x1000 to 1080x1920 uses factors 2.16 and 1.92.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth ) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float)newWidth) /width ;
        float scaleHeight = ((float)newHeight)/ height;

        Log.i("scalewidth", "" + scaleWidth);
        Log.i("scaleheight", "" + scaleHeight);

        Matrix matrix = new Matrix();


        matrix.postScale(scaleWidth,scaleHeight);
        // Copying the whole source rectangle through the matrix produces the scaled bitmap.
        // Filtering is off, so enlarged pixels are not smoothed.
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;

    }
    /**
     * Renders the scratch view's current content into an ARGB_8888 bitmap of the view's size. The
     * view must already be laid out, because createBitmap rejects a zero width or height.
     */
    private Bitmap captureImage() {

        Bitmap bitmap = Bitmap.createBitmap(scratchView.getWidth(), scratchView.getHeight(), Bitmap.Config.ARGB_8888);

        bitmap = ThumbnailUtils.extractThumbnail(bitmap, scratchView.getWidth(), scratchView.getHeight());
        Canvas b = new Canvas(bitmap);
        scratchView.draw(b);
        return bitmap;

    }
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.reset_button:

                new Loder().execute();

                break;
        }
    }
    /**
     * doInBackground does nothing, so all real work runs on the UI thread in onPreExecute and
     * onPostExecute.
     */
    class Loder extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = ProgressDialog.show(ImageOverlayBitmap.this,
                    "", "Please wait...");

            progress.setCancelable(false);
            UsefulBitmap=captureImage();

        }

        @Override
        protected Void doInBackground(Void... params) {


            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Log.d("progressss", values + "");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progress.dismiss();
            // The snapshot replaces the shared static image, which is how the result reaches the
            // editor.
            EditorActivity.imageForOVerlay=UsefulBitmap;
            EditorActivity.imageCutting=true;
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        // Leaving with Back skips Loder, so EditorActivity.imageForOVerlay keeps the image it had
        // on entry.
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
