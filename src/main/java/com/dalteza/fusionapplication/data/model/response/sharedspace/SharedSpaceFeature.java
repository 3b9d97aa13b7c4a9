package com.dalteza.fusionapplication.data.model.response.sharedspace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feature a space can have (projector, whiteboard...), used to describe and filter spaces. The id
 * is numeric text. Parcelable because the spaces filter sheet reads its features back with
 * getParcelableArrayList.
 */
public class SharedSpaceFeature implements Serializable, Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    public SharedSpaceFeature() {
    }

    protected SharedSpaceFeature(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharedSpaceFeature> CREATOR = new Creator<SharedSpaceFeature>() {
        @Override
        public SharedSpaceFeature createFromParcel(Parcel in) {
            return new SharedSpaceFeature(in);
        }

        @Override
        public SharedSpaceFeature[] newArray(int size) {
            return new SharedSpaceFeature[size];
        }
    };
}
