package com.github.mikephil.charting.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. Text measuring for the axis renderer.
 */
public class Utils {

    public static FSize calcTextSize(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return new FSize(r.width(), r.height());
    }

    public static float calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** The bounding box of a width x height rectangle turned by the given degrees. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double radians = Math.toRadians(degrees);
        float w = (float) (Math.abs(width * Math.cos(radians)) + Math.abs(height * Math.sin(radians)));
        float h = (float) (Math.abs(width * Math.sin(radians)) + Math.abs(height * Math.cos(radians)));
        return new FSize(w, h);
    }
}
