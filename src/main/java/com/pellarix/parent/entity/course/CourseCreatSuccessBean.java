/*
 * Carries a course id and an organization id through an Android Parcel: writeToParcel writes the
 * two strings, and the constructor, reached through CREATOR, reads them back in the same order.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseCreatSuccessBean implements Parcelable {
    public String courseId;
    public String orgId;

    /**
     * This constructor is protected, so code outside this package and its subclasses can get
     * instances only through CREATOR. It must read in writeToParcel's order.
     */
    protected CourseCreatSuccessBean(Parcel in) {
        courseId = in.readString();
        orgId = in.readString();
    }

    public static final Creator<CourseCreatSuccessBean> CREATOR = new Creator<CourseCreatSuccessBean>() {
        @Override
        public CourseCreatSuccessBean createFromParcel(Parcel in) {
            return new CourseCreatSuccessBean(in);
        }

        @Override
        public CourseCreatSuccessBean[] newArray(int size) {
            return new CourseCreatSuccessBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(orgId);
    }
}
