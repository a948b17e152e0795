package com.cyvovia.zzb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Top view of a tower crane: the working circle, the jib turned to the slewing angle and the trolley at its
 * share of the jib length.
 */
public class TowerView extends View {

    private int angle = 0;
    private double ratio = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param angle slewing angle in degrees, 0 pointing right, counted clockwise
     * @param ratio trolley distance over jib length, 0..1
     */
    public void setangle(int angle, double ratio) {
        this.angle = angle;
        this.ratio = Math.max(0, Math.min(1, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFF9EA7A2);
        canvas.drawCircle(cx, cy, r, paint);
        double rad = Math.toRadians(angle);
        float ex = (float) (cx + r * Math.cos(rad)), ey = (float) (cy + r * Math.sin(rad));
        paint.setStrokeWidth(r / 12);
        paint.setColor(0xFFFFB300);
        canvas.drawLine(cx, cy, ex, ey, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF02B346);
        canvas.drawCircle(cx, cy, r / 10, paint);
        paint.setColor(0xFFE53935);
        canvas.drawCircle((float) (cx + r * ratio * Math.cos(rad)), (float) (cy + r * ratio * Math.sin(rad)), r / 14, paint);
    }
}
