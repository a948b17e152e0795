/*
 * The outline provider reads radius each time the outline is computed, and clipping starts only
 * when turnRound() enables it.
 */
package com.cyvovia.zzb.view.camera;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Camera preview surface clipped to a rounded outline; turnRound() applies the radius set with setRadius().
 */
public class RoundTextureView extends TextureView {

    private int radius = 0;

    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With radius 0 the outline is a plain rectangle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setRadius(int radius) {
        // Does not refresh the outline, so call turnRound() afterwards, or again, for a new radius
        // to show.
        this.radius = radius;
    }

    public void turnRound() {
        setClipToOutline(true);
        invalidateOutline();
    }
}
