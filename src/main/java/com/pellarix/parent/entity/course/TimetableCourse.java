/*
 * One timetable slot, with its course, weekday, times, grade and label ids, carried through an
 * Android Parcel. writeToParcel and the Parcel constructor list the instance fields in the same
 * order. The three static label strings belong to the class rather than to instances, so they are
 * never written or read.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class TimetableCourse implements Parcelable {
    /**
     * Each of these constants holds a value equal to its own name.
     */
    public static String C_S_DELAY_TUTOR = "C_S_DELAY_TUTOR";
    public static String C_S_NOON_TUTOR = "C_S_NOON_TUTOR";
    public static String C_S_NOON_LUNCH = "C_S_NOON_LUNCH";
    public String courseName;
    public String courseSheetLabel;
    public String courseSheetLabelDesc;
    public String courseShipId;
    public int dayOfWeek;
    public String eduId;
    public String endTime;
    public String gradeId;
    public boolean schCourseFlag;
    public String startTime;
    public String courseId;//课程id
    public String recipeId;//选课单id
    public String middayId;//午间托管id

    /**
     * Reads thirteen values, matching the thirteen writes in writeToParcel one for one. The three
     * commented id fields come last on both sides.
     */
    protected TimetableCourse(Parcel in) {
        courseName = in.readString();
        courseSheetLabel = in.readString();
        courseSheetLabelDesc = in.readString();
        courseShipId = in.readString();
        dayOfWeek = in.readInt();
        eduId = in.readString();
        endTime = in.readString();
        gradeId = in.readString();
        // schCourseFlag crosses as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        schCourseFlag = in.readByte() != 0;
        startTime = in.readString();
        courseId = in.readString();
        recipeId = in.readString();
        middayId = in.readString();
    }

    public static final Creator<TimetableCourse> CREATOR = new Creator<TimetableCourse>() {
        @Override
        public TimetableCourse createFromParcel(Parcel in) {
            return new TimetableCourse(in);
        }

        @Override
        public TimetableCourse[] newArray(int size) {
            return new TimetableCourse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        dest.writeString(courseSheetLabel);
        dest.writeString(courseSheetLabelDesc);
        dest.writeString(courseShipId);
        dest.writeInt(dayOfWeek);
        dest.writeString(eduId);
        dest.writeString(endTime);
        dest.writeString(gradeId);
        dest.writeByte((byte) (schCourseFlag ? 1 : 0));
        dest.writeString(startTime);
        dest.writeString(courseId);
        dest.writeString(recipeId);
        dest.writeString(middayId);
    }
}
