/*
 * Opens the PictureSelector picker in one of four ways (gallery or camera, images only or any
 * media type), each returning a single compressed pick to the caller's listener, with thumbnails
 * loaded by the shared Glide engine below. After the listener fires, getFirstPicUrl turns a
 * returned LocalMedia into the best local path to upload.
 */
package com.cyvovia.zzb.utils.luckPicSelector;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 选择单张图片（或视频）：从相册选或用相机拍，图片压缩后回调
 */
public class PicSelectorUtils {

    public static void chooseSingleImageByAlbum(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Single mode with a maximum of one means the listener's list holds at most one item;
        // isCamera(false) leaves out the camera tile, so shooting goes through
        // chooseSingleImageByCamera instead.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE).maxSelectNum(1).isCamera(false).isCompress(true)
                .forResult(listener);
    }

    public static void chooseSingleImageByCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // The camera route sets no selection limits, since one shot yields one result.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.INSTANCE)
                .isCompress(true).forResult(listener);
    }

    public static void chooseSingleAllTypeByAlbum(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // ofAll admits videos as well as images; otherwise this is the same single, compressed
        // request as the image-only gallery.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofAll()).imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE).maxSelectNum(1).isCamera(false).isCompress(true)
                .forResult(listener);
    }

    public static void chooseSingleAllTypeByCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofAll()).imageEngine(GlideEngine.INSTANCE)
                .isCompress(true).forResult(listener);
    }

    /**
     * 可上传的本地文件路径：压缩后的优先，其次 Android Q 沙盒副本、真实路径、原路径
     */
    public static String getFirstPicUrl(LocalMedia media) {
        // Paths are tried in a fixed order and the first non-empty one wins; an item with no
        // compressed file but with a sandbox copy returns the sandbox copy, and if all three are
        // empty getPath() comes back, which may itself be empty.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        if (!TextUtils.isEmpty(media.getRealPath())) return media.getRealPath();
        return media.getPath();
    }

    /**
     * 选择器里的图片用 Glide 加载
     */
    static class GlideEngine implements ImageEngine {
        /**
         * One instance with no fields serves every picker request.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // asBitmap decodes the folder cover as a still image, so an animated file shows its
            // first frame.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
