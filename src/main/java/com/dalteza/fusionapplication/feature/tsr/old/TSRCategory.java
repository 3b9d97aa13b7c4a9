/*
 * Holds one category with its identifiers and its subcategories, and lets Android copy it through
 * a Parcel. writeToParcel writes three strings and then the subcategory list, and the Parcel
 * constructor reads them back in that same order, so both sides must change together.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSRCategory implements Parcelable {
    public String categoryName;
    public String type;
    public String categoryID;
    public ArrayList<TSRSubCategory> listSubCategory;

    public TSRCategory(Parcel in) {
        categoryName = in.readString();
        type = in.readString();
        categoryID = in.readString();
        // readArrayList rebuilds each TSRSubCategory through its CREATOR, loading the class with
        // this loader; a list written as null reads back as null.
        listSubCategory = in.readArrayList(TSRSubCategory.class.getClassLoader());
    }


    public TSRCategory() {
    }


    public static final Creator<TSRCategory> CREATOR = new Creator<TSRCategory>() {
        @Override
        public TSRCategory createFromParcel(Parcel in) {
            return new TSRCategory(in);
        }

        @Override
        public TSRCategory[] newArray(int size) {
            return new TSRCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(type);
        dest.writeString(categoryID);
        dest.writeList(listSubCategory);
    }
}
