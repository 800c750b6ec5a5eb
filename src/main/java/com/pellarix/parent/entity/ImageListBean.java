/*
 * Wraps a single image source string so that it can be passed across a Parcel, for example in an
 * Intent extra.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageListBean implements Parcelable {
    public String src;

    public ImageListBean(String src) {
        this.src = src;
    }

    /**
     * Reads the one string that writeToParcel writes. A null src round-trips as null.
     */
    protected ImageListBean(Parcel in) {
        src = in.readString();
    }

    public static final Parcelable.Creator<ImageListBean> CREATOR = new Parcelable.Creator<ImageListBean>() {
        @Override
        public ImageListBean createFromParcel(Parcel in) {
            return new ImageListBean(in);
        }

        @Override
        public ImageListBean[] newArray(int size) {
            return new ImageListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }
}
