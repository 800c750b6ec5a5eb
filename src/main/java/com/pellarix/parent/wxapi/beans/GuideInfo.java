/*
 * Holds one guide entry, an int resoutce plus title, subTitle and desc strings, and makes it
 * Parcelable so it can be passed between components. writeToParcel and the Parcel constructor both
 * use the order resoutce, title, subTitle, desc.
 */
package com.pellarix.parent.wxapi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideInfo implements Parcelable {

    public int resoutce;
    public String title;
    public String subTitle;
    public String desc;

    public GuideInfo(int resoutce, String title, String subTitle, String desc) {
        this.resoutce = resoutce;
        this.title = title;
        this.subTitle = subTitle;
        this.desc = desc;
    }

    /**
     * desc is left null here; writeToParcel still writes it, and the Parcel constructor reads it
     * back as null.
     */
    public GuideInfo(int resoutce, String title, String subTitle) {
        this.resoutce = resoutce;
        this.title = title;
        this.subTitle = subTitle;
    }


    protected GuideInfo(Parcel in) {
        resoutce = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        desc = in.readString();
    }

    public static final Creator<GuideInfo> CREATOR = new Creator<GuideInfo>() {
        @Override
        public GuideInfo createFromParcel(Parcel in) {
            return new GuideInfo(in);
        }

        @Override
        public GuideInfo[] newArray(int size) {
            return new GuideInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or every later field takes
        // the wrong value.
        dest.writeInt(resoutce);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(desc);
    }
}
