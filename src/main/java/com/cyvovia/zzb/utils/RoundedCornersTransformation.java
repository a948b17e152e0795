/*
 * Glide transformation that draws the bitmap, through a shader, into a rounded rectangle on an
 * ARGB_8888 bitmap from the pool. Radius, margin, cornerType and scaleType make up key(), which
 * drives equals, hashCode and the disk cache key, so differing settings are cached separately.
 */
package com.cyvovia.zzb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：圆角图片，radius 为圆角半径，margin 为四周留白（像素）；CENTER_CROP 时先按目标大小居中裁剪
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    public enum ScaleType {
        CENTER_CROP
    }

    private static final String ID = "com.cyvovia.zzb.utils.RoundedCornersTransformation";
    private final int radius;
    private final int margin;
    private final CornerType cornerType;
    private final ScaleType scaleType;

    public RoundedCornersTransformation(int radius, int margin) {
        // The two-argument form passes a null scaleType, so no cropping is done and the source
        // size is kept.
        this(radius, margin, CornerType.ALL, null);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType, ScaleType scaleType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
        this.scaleType = scaleType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Only CENTER_CROP resizes to outWidth × outHeight; otherwise the result keeps the
        // source's width and height.
        Bitmap source = scaleType == ScaleType.CENTER_CROP
                ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is enabled so the corners and margin outside the rounded rectangle stay
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is anchored at the origin, so the margin crops rather than shrinks. With a 10
        // px margin, source pixels from 10 to width − 10 show in place and the outer 10 px become
        // transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        // For example, radius 8 and margin 0 from the two-argument constructor give ID followed by
        // "8,0,ALL,null".
        return ID + radius + "," + margin + "," + cornerType + "," + scaleType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
