/*
 * Holds a teacher's id, name, avatar, gender and mobile as five strings. writeToParcel writes them
 * in that order, and the constructor that CREATOR calls reads them back the same way.
 */
package com.pellarix.parent.entity.teacher;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherRoleBean implements Parcelable {
    public String id;
    public String name;
    public String avatar;
    public String gender;
    public String mobile;

    /**
     * The only constructor takes a Parcel. Each readString consumes the next string slot, so the
     * field order here and in writeToParcel must stay identical.
     */
    protected TeacherRoleBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        mobile = in.readString();
    }

    public static final Creator<TeacherRoleBean> CREATOR = new Creator<TeacherRoleBean>() {
        @Override
        public TeacherRoleBean createFromParcel(Parcel in) {
            return new TeacherRoleBean(in);
        }

        @Override
        public TeacherRoleBean[] newArray(int size) {
            return new TeacherRoleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(mobile);
    }
}
