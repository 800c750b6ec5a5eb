/*
 * One course entry with an age range, a student count and teacher ids, written to and read from an
 * Android Parcel in a fixed order. CourseListInfo rebuilds lists of these through CREATOR.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseListBean implements Parcelable {
    public String orgId;
    public List<String> teacherIds;
    public String id;
    public String title;
    public int minAge;
    public int maxAge;
    public int stuCounts;

    /**
     * The parcel order is id, title, orgId, the three ints, then teacherIds, not the declaration
     * order. writeToParcel mirrors this order, and the two must change together.
     */
    protected CourseListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        orgId = in.readString();
        minAge = in.readInt();
        maxAge = in.readInt();
        stuCounts = in.readInt();
        // A teacherIds list that was null when written comes back as null.
        teacherIds = in.createStringArrayList();
    }

    public static final Creator<CourseListBean> CREATOR = new Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel in) {
            return new CourseListBean(in);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            return new CourseListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(orgId);
        dest.writeInt(minAge);
        dest.writeInt(maxAge);
        dest.writeInt(stuCounts);
        dest.writeStringList(teacherIds);
    }
}
