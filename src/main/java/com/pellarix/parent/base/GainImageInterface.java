/*
 * Contract that pairs an ImageView with the media chosen for it.
 */
package com.pellarix.parent.base;

import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

public interface GainImageInterface {
    void setMedia(LocalMedia localMedia);
    ImageView getImageView();
}
