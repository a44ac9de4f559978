/*
 * Tracks the touched view and lazily builds a ScaleGestureDetector with itself as the listener, so
 * onScale acts on the view last touched. Each event is copied into parent coordinates and fed to
 * the detector. One-finger moves add their delta to the translation, and pinches multiply the
 * scale.
 */
package com.elnomex.army.pakistancommandosuiteditor.TouchLibrary;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two.
 */
public class MultiTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
        implements View.OnTouchListener {

    private ScaleGestureDetector scaleDetector;
    private View view;
    private float lastX, lastY;
    /**
     * Translation needs one pointer in both this event and the last. Lifting the second finger of
     * a pinch thus only resets lastX and lastY instead of making the view jump.
     */
    private int lastPointerCount;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(v.getContext(), this);
        }
        // The event comes in the view's own coordinates, which move with it: take the parent's.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // The view matrix holds the view's own translation and scale, so moving the view does not
        // distort the next delta. Only differences are used, so the fixed left/top offset cancels
        // out.
        parentEvent.transform(v.getMatrix());
        scaleDetector.onTouchEvent(parentEvent);

        float x = parentEvent.getX();
        float y = parentEvent.getY();
        // The copy from obtain must be recycled; x and y are read first.
        parentEvent.recycle();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && lastPointerCount == 1) {
            // Example: parent x of 100, 150, then 160 adds 50 and then 10, for a total translation
            // of 60.
            v.setTranslationX(v.getTranslationX() + x - lastX);
            v.setTranslationY(v.getTranslationY() + y - lastY);
        }
        lastX = x;
        lastY = y;
        lastPointerCount = event.getPointerCount();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is the current span over the previous one, so across a gesture the product
        // equals the final span over the starting span.
        view.setScaleX(view.getScaleX() * detector.getScaleFactor());
        view.setScaleY(view.getScaleY() * detector.getScaleFactor());
        return true;
    }
}
