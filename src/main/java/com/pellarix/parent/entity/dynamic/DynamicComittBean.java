/*
 * Carries a dynamic comment record and copies it across an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Images travel as a typed list of ImageListBean.
 */
package com.pellarix.parent.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.ImageListBean;

import java.util.List;

public class DynamicComittBean implements Parcelable {

    public String csId;
    public String ceId;
    public String gdId;
    public String content;
    public List<ImageListBean> images;
    public String id;
    public String ds_name;
    public String ds_time;

    public DynamicComittBean() {
    }

    protected DynamicComittBean(Parcel in) {
        csId = in.readString();
        ceId = in.readString();
        gdId = in.readString();
        content = in.readString();
        // Reads the list that writeTypedList wrote. A null list was written as a -1 length and
        // comes back as null, not as an empty list.
        images = in.createTypedArrayList(ImageListBean.CREATOR);
        id = in.readString();
    }

    public static final Creator<DynamicComittBean> CREATOR = new Creator<DynamicComittBean>() {
        @Override
        public DynamicComittBean createFromParcel(Parcel in) {
            return new DynamicComittBean(in);
        }

        @Override
        public DynamicComittBean[] newArray(int size) {
            return new DynamicComittBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; adding a field on one side only
        // would shift every later read.
        dest.writeString(csId);
        dest.writeString(ceId);
        dest.writeString(gdId);
        dest.writeString(content);
        dest.writeTypedList(images);
        dest.writeString(id);
    }
}
