/*
 * Top of a parceled tree: a status, a message and a list of TSRListModel groups, each of which
 * holds TSRListDataModel entries. Writing this object writes the whole tree, and the constructor
 * reads it back in the order status, message, list.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSRModel implements Parcelable {
    public String status;
    public String message ;
    public ArrayList<TSRListModel> listTSR;


    public TSRModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        listTSR = in.readArrayList(TSRListModel.class.getClassLoader());
    }


    public TSRModel() {
    }


    public static final Creator<TSRModel> CREATOR = new Creator<TSRModel>() {
        @Override
        public TSRModel createFromParcel(Parcel in) {
            return new TSRModel(in);
        }

        @Override
        public TSRModel[] newArray(int size) {
            return new TSRModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        // Each group then parcels its own title and entries in turn.
        dest.writeList(listTSR);
    }
}
