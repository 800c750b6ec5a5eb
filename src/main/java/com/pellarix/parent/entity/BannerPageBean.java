/*
 * Holds an image source either as a string src or as an int imageid, plus a title. Only src
 * crosses a Parcel.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerPageBean implements Parcelable{
    public String src;
    public String title;
    public int imageid;

    public BannerPageBean(String src) {
        this.src = src;
    }

    /**
     * Use this constructor when the image is identified by an int. src is left null in that case.
     */
    public BannerPageBean(int imageid) {
        this.imageid = imageid;
    }

    /**
     * Reads src alone, matching writeToParcel. On the recreated instance, title is null and
     * imageid is 0.
     */
    protected BannerPageBean(Parcel in) {
        src = in.readString();
    }

    public static final Parcelable.Creator<BannerPageBean> CREATOR = new Parcelable.Creator<BannerPageBean>() {
        @Override
        public BannerPageBean createFromParcel(Parcel in) {
            return new BannerPageBean(in);
        }

        @Override
        public BannerPageBean[] newArray(int size) {
            return new BannerPageBean[size];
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
