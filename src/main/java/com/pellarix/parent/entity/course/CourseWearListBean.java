/*
 * One video entry of a course, with its name, video path, thumbnail, chapter number and a free
 * marker, passed through an Android Parcel. writeToParcel and the Parcel constructor match each
 * other value for value.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseWearListBean implements Parcelable {
    public String name;
    public String videoPath;
    public String thumb;
    public int chapterNum;
    /**
     * This is stored and parcelled as an int rather than a boolean, so whatever number is set
     * survives the round trip unchanged.
     */
    public int isFree;
    public String courseId;

    /**
     * Reads strictly in writeToParcel's order: three strings, two ints, then courseId.
     */
    protected CourseWearListBean(Parcel in) {
        name = in.readString();
        videoPath = in.readString();
        thumb = in.readString();
        chapterNum = in.readInt();
        isFree = in.readInt();
        courseId = in.readString();
    }

    public static final Creator<CourseWearListBean> CREATOR = new Creator<CourseWearListBean>() {
        @Override
        public CourseWearListBean createFromParcel(Parcel in) {
            return new CourseWearListBean(in);
        }

        @Override
        public CourseWearListBean[] newArray(int size) {
            return new CourseWearListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(videoPath);
        dest.writeString(thumb);
        dest.writeInt(chapterNum);
        dest.writeInt(isFree);
        dest.writeString(courseId);
    }
}
