/*
 * Wraps a list of CourseListBean on top of MetaBean's parcelled fields. writeToParcel lets
 * MetaBean write first and then appends the list, and the Parcel constructor reads in that same
 * order.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.MetaBean;

import java.util.List;

public class CourseListInfo extends MetaBean implements Parcelable {
    public List<CourseListBean> contents;


    protected CourseListInfo(Parcel in) {
        super(in);
        // This read must come after super(in), because the MetaBean fields come before the list in
        // the stream.
        contents = in.createTypedArrayList(CourseListBean.CREATOR);
    }

    public static final Creator<CourseListInfo> CREATOR = new Creator<CourseListInfo>() {
        @Override
        public CourseListInfo createFromParcel(Parcel in) {
            return new CourseListInfo(in);
        }

        @Override
        public CourseListInfo[] newArray(int size) {
            return new CourseListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(contents);
    }
}
