package com.pellarix.parent.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    /**
     * Loads a URL or a local file path center-cropped with corners of radius dp. An empty or null
     * path leaves the view empty.
     */
    public static void glideWith(Context context, ImageView imageView, String path, int radius) {
        Glide.with(context).load(path).apply(new RequestOptions().transform(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView);
    }
}
