/*
 * Holds one notice board response, with a status, message, title, header text and the list of
 * notices. It implements Parcelable so it can be passed between Android components. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any new field
 * must be added at the same position in both.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NoticeBoardModel implements Parcelable {
    public static final Parcelable.Creator<NoticeBoardModel> CREATOR = new Parcelable.Creator<NoticeBoardModel>() {
        public NoticeBoardModel createFromParcel(Parcel source) {
            return new NoticeBoardModel(source);
        }

        public NoticeBoardModel[] newArray(int size) {
            return new NoticeBoardModel[size];
        }
    };
    public String status;
    public String message;
    public String title;
    public String headerText;
    public ArrayList<NoticesModel> listNotices;

    public NoticeBoardModel(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.title = in.readString();
        this.headerText = in.readString();
        // The NoticesModel class loader lets the list's elements be rebuilt. writeList records
        // each element's type, so a list written as null reads back as null.
        this.listNotices = in.readArrayList(NoticesModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.title);
        dest.writeString(this.headerText);
        dest.writeList(this.listNotices);
    }

    public NoticeBoardModel() {
    }
}
