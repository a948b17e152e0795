/*
 * Receives Camera2Helper's events: start() fires onCameraOpened with a null device, stop() fires
 * onCameraClosed, and a failed photo write in takephoto() fires onCameraError.
 */
package com.cyvovia.zzb.view.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

/**
 * What {@link Camera2Helper} reports to the photo screens.
 */
public interface Camera2Listener {

    void onCameraOpened(CameraDevice cameraDevice, String cameraId, Size previewSize, int displayOrientation, boolean isMirror);

    void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride, int rotation, int uvPixelStride);

    void onCameraClosed();

    void onCameraError(Exception e);
}
