/*
 * Holds a user profile as eleven nullable strings, from ids and display data to a token, and makes
 * it Parcelable. That lets it sit inside LoginUserBean or be stored after login. The Parcel
 * constructor reads the strings in exactly the order writeToParcel writes them.
 */
package com.pellarix.parent.wxapi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    public String id;
    public String name;
    public String icon;
    public String gender;
    public String alias;
    public String teacherId;
    public String roleId;
    public String orgId;
    public String auditStatus;
    public String parentId;
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order from id to token; the Parcel constructor reads the same
        // sequence, so a field added on one side must be added at the same position on the other.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.gender);
        dest.writeString(this.alias);
        dest.writeString(this.teacherId);
        dest.writeString(this.roleId);
        dest.writeString(this.orgId);
        dest.writeString(this.auditStatus);
        dest.writeString(this.parentId);
        dest.writeString(this.token);
    }

    public UserInfo() {
    }

    /**
     * Called through CREATOR. The eleven reads mirror writeToParcel one to one, so swapping two
     * lines here silently exchanges those two fields' values.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.gender = in.readString();
        this.alias = in.readString();
        this.teacherId = in.readString();
        this.roleId = in.readString();
        this.orgId = in.readString();
        this.auditStatus = in.readString();
        this.parentId = in.readString();
        this.token = in.readString();
    }

    /**
     * Lets Parcel.readParcelable rebuild a UserInfo, as LoginUserBean's Parcel constructor does
     * for its data field.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
