/*
 * One recipe entry with a title, text, cover images and a movieInfos string. It is copied through
 * a Parcel by writeToParcel and the matching constructor behind CREATOR. The image list is
 * parceled element by element with CoverItmeBean.CREATOR.
 */
package com.pellarix.parent.entity.recipes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.CoverItmeBean;

import java.util.List;

public class RecipesInfoBean implements Parcelable {

    public String index;
    public String title;
    public String content;
    public List<CoverItmeBean> images;
    public String movieInfos;

    public RecipesInfoBean() {
    }

    protected RecipesInfoBean(Parcel in) {
        index = in.readString();
        title = in.readString();
        content = in.readString();
        // This read sits between content and movieInfos and must stay matched to
        // writeTypedList(images); a null list is restored as null.
        images = in.createTypedArrayList(CoverItmeBean.CREATOR);
        movieInfos = in.readString();
    }

    public static final Creator<RecipesInfoBean> CREATOR = new Creator<RecipesInfoBean>() {
        @Override
        public RecipesInfoBean createFromParcel(Parcel in) {
            return new RecipesInfoBean(in);
        }

        @Override
        public RecipesInfoBean[] newArray(int size) {
            return new RecipesInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor field for field.
        dest.writeString(index);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(images);
        dest.writeString(movieInfos);
    }
}
