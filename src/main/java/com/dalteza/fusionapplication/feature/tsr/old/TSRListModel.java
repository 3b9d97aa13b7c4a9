/*
 * Groups a title with its list of TSRListDataModel entries and parcels both, writing and reading
 * the title first and the list second.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSRListModel implements Parcelable {
    public String tsrTitle;
    public  ArrayList<TSRListDataModel> listTSRData;


    public TSRListModel() {
    }
    public TSRListModel(Parcel in) {
        tsrTitle = in.readString();
        // The loader given here lets each parceled element resolve to TSRListDataModel and its
        // CREATOR; a list written as null reads back as null.
        listTSRData = in.readArrayList(TSRListDataModel.class.getClassLoader());
    }


    public static final Creator<TSRListModel> CREATOR = new Creator<TSRListModel>() {
        @Override
        public TSRListModel createFromParcel(Parcel in) {
            return new TSRListModel(in);
        }

        @Override
        public TSRListModel[] newArray(int size) {
            return new TSRListModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tsrTitle);
        dest.writeList(listTSRData);
    }
}
