/*
 * A Builder gathers the settings; start() and stop() flip a shared opened flag, so each reports to
 * the listener only on an actual change, and release() is just stop(). takephoto() does not depend
 * on start() having run; it needs only a context set on the Builder.
 */
package com.cyvovia.zzb.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Size;
import android.view.TextureView;

import com.cyvovia.zzb.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN for the device camera (camera2), which can't be had here. It opens no camera and shows no preview:
 * start() reports the camera as opened at the preview size, and takephoto() writes a generated JPEG picture
 * (a plain square with the camera id and the time) to the cache folder and puts its path in
 * Constant.savePicName, where the photo screens pick it up and upload it.
 */
public class Camera2Helper {

    private final Camera2Listener listener;
    private final String cameraId;
    private final Context context;
    private final Point previewViewSize;
    private final int rotation;
    private boolean opened = false;

    private Camera2Helper(Builder builder) {
        listener = builder.cameraListener;
        cameraId = builder.specificCameraId;
        context = builder.context;
        previewViewSize = builder.previewViewSize;
        rotation = builder.rotation;
    }

    public synchronized void start() {
        // Repeated start() calls are ignored until stop() runs; synchronized keeps two threads
        // from both passing this check.
        if (opened) return;
        opened = true;
        if (listener != null) {
            // The device argument is null; rotation is multiplied by 90, so a rotation of 1
            // reports 90 degrees, and mirroring is reported only for camera id "1".
            listener.onCameraOpened(null, cameraId, new Size(previewViewSize.x, previewViewSize.y), rotation * 90, "1".equals(cameraId));
        }
    }

    public synchronized void stop() {
        if (!opened) return;
        opened = false;
        if (listener != null) listener.onCameraClosed();
    }

    public void release() {
        stop();
    }

    public void takephoto() {
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFB0BEC5);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF202D26);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Centre alignment makes x = 240 the middle of the 480-wide picture; 220 and 270 are text
        // baselines.
        canvas.drawText("相机 " + cameraId, 240, 220, paint);
        canvas.drawText(time, 240, 270, paint);
        // Needs a context from the Builder; names come from the current millisecond, so two photos
        // taken in the same millisecond share a file.
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The path is published only after compress returns; an IOException reports
            // onCameraError and leaves savePicName as it was.
            Constant.savePicName = file.getAbsolutePath();
        } catch (IOException e) {
            if (listener != null) listener.onCameraError(e);
        } finally {
            // Recycled in every case, since the bitmap is not used after compressing.
            bitmap.recycle();
        }
    }

    public static final class Builder {
        private Camera2Listener cameraListener;
        /**
         * Defaults are camera "0" and a 0 × 0 preview size, which start() passes on as Size(0, 0).
         */
        private String specificCameraId = "0";
        private Context context;
        private TextureView previewDisplayView;
        private Point previewViewSize = new Point(0, 0);
        private int rotation;

        public Builder cameraListener(Camera2Listener val) {
            cameraListener = val;
            return this;
        }

        public Builder specificCameraId(String val) {
            specificCameraId = val;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder previewOn(TextureView val) {
            previewDisplayView = val;
            return this;
        }

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        public Builder rotation(int val) {
            rotation = val;
            return this;
        }

        public Camera2Helper build() {
            return new Camera2Helper(this);
        }
    }
}
