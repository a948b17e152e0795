/*
 * setCompleteDegree stores a clamped percentage and the load and asks for a redraw, and onDraw
 * rebuilds the whole gauge from those two fields, sized to the smaller side of the view.
 */
package com.cyvovia.zzb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Load gauge: a ring filled to the given percentage (green, orange from 80, red from 100) with the load in
 * kg in its centre.
 */
public class ClockView extends View {

    private int degree = 0;
    private float load = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF202D26);
    }

    /**
     * @param percent share of the warning value, 0..100
     * @param load    current load in kg
     */
    public void setCompleteDegree(int percent, float load) {
        // Clamped so the arc never sweeps past the track: 130 becomes 100, -5 becomes 0.
        this.degree = Math.max(0, Math.min(100, percent));
        this.load = load;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // The stroke is centred on the path, so shrinking the radius by a full stroke keeps the
        // outer edge half a stroke inside the view.
        float r = size / 2 - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        // Arcs start at 135 degrees, measured clockwise from three o'clock, and the track sweeps
        // 270, leaving the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, ringPaint);
        ringPaint.setColor(degree >= 100 ? 0xFFE53935 : degree >= 80 ? 0xFFFF9800 : 0xFF02B346);
        // The sweep is 270 × percent / 100 in float, so 50% sweeps 135 degrees.
        canvas.drawArc(oval, 135, 270 * degree / 100f, false, ringPaint);
        textPaint.setTextSize(size / 6);
        // The cast drops the fraction, so 12.7 kg shows as 12kg.
        canvas.drawText((int) load + "kg", cx, cy, textPaint);
        textPaint.setTextSize(size / 10);
        canvas.drawText(degree + "%", cx, cy + size / 5, textPaint);
    }
}
