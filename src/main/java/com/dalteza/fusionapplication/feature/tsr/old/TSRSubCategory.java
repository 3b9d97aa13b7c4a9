/*
 * Holds a subcategory's identifier and name and parcels them as two strings, identifier first;
 * TSRCategory parcels its subcategory list through this class's CREATOR.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

public class TSRSubCategory implements Parcelable {
    public String subCategoryID ;
    public String name;

    /**
     * Reads fields in the order writeToParcel writes them; a field written as null reads back as
     * null.
     */
    public TSRSubCategory(Parcel in) {
        subCategoryID = in.readString();
        name = in.readString();
    }


    public TSRSubCategory() {
    }


    public static final Creator<TSRSubCategory> CREATOR = new Creator<TSRSubCategory>() {
        @Override
        public TSRSubCategory createFromParcel(Parcel in) {
            return new TSRSubCategory(in);
        }

        @Override
        public TSRSubCategory[] newArray(int size) {
            return new TSRSubCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subCategoryID);
        dest.writeString(name);
    }
}
