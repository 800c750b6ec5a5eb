package com.pellarix.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens the picture picker. Every picker answers with request code 188
 * (PictureConfig.CHOOSE_REQUEST); cropped pickers give getCutPath, compressing ones
 * getCompressPath.
 */
public class ImageSelectUtils {
    private static final ImageEngine GLIDE_ENGINE = new GlideEngine();

    /**
     * Up to maxCount album images, compressed; cropped to width:height when both are above 0.
     */
    public static void imageSelectPickPublish(Activity activity, int maxCount, int width, int height) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxCount)
                .isCompress(true)
                .isEnableCrop(width > 0 && height > 0)
                .withAspectRatio(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One camera photo, cropped to width x height.
     */
    public static void imagePick(Activity activity, int width, int height) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .isEnableCrop(true)
                .withAspectRatio(width, height)
                .cropImageWideHigh(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One album image, cropped to width x height.
     */
    public static void imageSelectPick(Activity activity, int width, int height) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(width, height)
                .cropImageWideHigh(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One album image, compressed.
     */
    public static void imageSelectPick(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Album videos.
     */
    public static void imageSelectVideoPublish(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GLIDE_ENGINE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The picker draws its thumbnails and previews through this; all go through Glide.
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Long images are shown in the plain view as well.
            longImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    }
}
