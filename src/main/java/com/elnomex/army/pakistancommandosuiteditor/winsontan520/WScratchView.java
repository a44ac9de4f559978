/*
 * setScratchBitmap stores the source and calls resetView. resetView makes a mutable ARGB_8888 copy
 * and a Canvas over it. onDraw paints the copy at the origin, and finger moves draw clearing
 * strokes onto the copy only. setScratchBitmap must run before the view is drawn or touched,
 * because both paths use the copy and canvas directly.
 */
package com.elnomex.army.pakistancommandosuiteditor.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a copy of the scratch bitmap at its own size; a finger moving over it erases a stroke of
 * the copy to transparent, and resetView() restores the copy.
 */
public class WScratchView extends View {

    private Bitmap scratchBitmap;
    private Bitmap scratchedBitmap;
    private Canvas scratchCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets every covered pixel to fully transparent instead of painting a colour. With
        // round caps and a width of 20 dp (40 px at density 2), each segment clears a rounded
        // band.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(20 * getResources().getDisplayMetrics().density);
    }

    public void setScratchBitmap(Bitmap bitmap) {
        scratchBitmap = bitmap;
        resetView();
    }

    public void resetView() {
        // A fresh copy every time, so all earlier strokes are dropped and the source is never
        // drawn on.
        scratchedBitmap = scratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
        scratchCanvas = new Canvas(scratchedBitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn unscaled at the top-left, so view touch coordinates equal bitmap pixel
        // coordinates.
        canvas.drawBitmap(scratchedBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // DOWN only records the start point, so a tap erases nothing. Each move clears from the
        // last point to the new one; a down at (50,50) and a move to (150,50) clear a band along y
        // = 50.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scratchCanvas.drawLine(lastX, lastY, x, y, erasePaint);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
