/*
 * Application-wide holder that activities can reach through the application context to share image
 * URIs, a bitmap, a file path and three adjustment values. It only stores and returns values, with
 * no checks or conversion. Opacity starts at 100 and contrast and brightness at 50 until a setter
 * changes them.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;

public class Global extends MultiDexApplication {
    String mUriCamera;
    Uri mUriGallery;
    Uri myUri;
    private float opacity =100f;
    private float contrast= 50f;
    private float brightness= 50f;
    public Uri getMyUri() {
        return myUri;
    }

    public void setMyUri(Uri myUri) {
        this.myUri = myUri;
    }
    /**
     * Backs both setBitmap and setBitmap_background, so a call to either one replaces what the
     * other stored.
     */
    private Bitmap bitmap;

    /**
     * Set and read only through the setfile_path and getfile_path pair.
     */
    private String filepath;
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap_background() {
        return bitmap;
    }
    public void setBitmap_background(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getfile_path(){return filepath;}

    public void setfile_path(String filepath){this.filepath = filepath;}

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getcontrast() {
        return contrast;
    }

    public void setcontrast(float contrast) {
        this.contrast = contrast;
    }
    public Uri getmUriGallery()
    {
        return mUriGallery;
    }
    public void setmUriGallery(Uri mUriGallery)
    {
        this.mUriGallery = mUriGallery;
    }
    public String getmUriCamera()
    {
        return mUriCamera;
    }
    public void setmUriCamera(String mUriCamera)
    {
        this.mUriCamera = mUriCamera;
    }
}
