/*
 * Describes one cover image: its position, size, source string and an int GIF status. It can be
 * rebuilt from a Parcel.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverItmeBean implements Parcelable {

    public int index;
    public int width;
    public int height;
    public String src;
    public int gifStatus;
    /**
     * This is the only constructor and it is protected, so code outside this package and its
     * subclasses gets instances through CREATOR. The reads are int, int, int, string, int,
     * matching writeToParcel.
     */
    protected CoverItmeBean(Parcel in) {
        index = in.readInt();
        width = in.readInt();
        height = in.readInt();
        src = in.readString();
        gifStatus = in.readInt();
    }
    public static final Creator<CoverItmeBean> CREATOR = new Creator<CoverItmeBean>() {
        @Override
        public CoverItmeBean createFromParcel(Parcel in) {
            return new CoverItmeBean(in);
        }

        @Override
        public CoverItmeBean[] newArray(int size) {
            return new CoverItmeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(src);
        dest.writeInt(gifStatus);
    }
}
