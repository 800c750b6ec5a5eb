/*
 * Holds a child's profile strings: identity, avatar, gender, birthday, parent link, relation,
 * nickname, school, score and an edit marker. It carries all thirteen across a Parcel.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolInformationBean implements Parcelable {

    public String id;
    public String name;
    public String avatar;
    public String gender;
    public String alias;
    public String birthday;
    public String parentId;
    public String relationType;
    public String nick;
    public String School;
    public String score;
    /**
     * Defaults to "no" on new instances. After a Parcel read it holds whatever was written, which
     * may be null.
     */
    public String isEdit = "no";
    public String childId;

    public SchoolInformationBean() {
    }

    /**
     * Reads the thirteen strings in the order writeToParcel writes them. A field added to one
     * method must go at the same position in the other, or every later field is shifted.
     */
    protected SchoolInformationBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        alias = in.readString();
        birthday = in.readString();
        parentId = in.readString();
        relationType = in.readString();
        nick = in.readString();
        School = in.readString();
        score = in.readString();
        isEdit = in.readString();
        childId = in.readString();
    }

    public static final Creator<SchoolInformationBean> CREATOR = new Creator<SchoolInformationBean>() {
        @Override
        public SchoolInformationBean createFromParcel(Parcel in) {
            return new SchoolInformationBean(in);
        }

        @Override
        public SchoolInformationBean[] newArray(int size) {
            return new SchoolInformationBean[size];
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
        dest.writeString(alias);
        dest.writeString(birthday);
        dest.writeString(parentId);
        dest.writeString(relationType);
        dest.writeString(nick);
        dest.writeString(School);
        dest.writeString(score);
        dest.writeString(isEdit);
        dest.writeString(childId);
    }
}
