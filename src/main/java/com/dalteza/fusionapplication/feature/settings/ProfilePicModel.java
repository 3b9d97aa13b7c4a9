/*
 * Parcelable holder for the four string fields of a profile picture response (status, message,
 * image, API name), so it can be passed in a Bundle or Intent.
 */
package com.dalteza.fusionapplication.feature.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilePicModel implements Parcelable {
    public String status;
    public String message;
    public String image;
    public String apiName;

    /**
     * The read order must match the write order in writeToParcel: status, message, image, apiName.
     */
    protected ProfilePicModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        image = in.readString();
        apiName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(image);
        dest.writeString(apiName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ProfilePicModel> CREATOR = new Creator<ProfilePicModel>() {
        @Override
        public ProfilePicModel createFromParcel(Parcel in) {
            return new ProfilePicModel(in);
        }

        @Override
        public ProfilePicModel[] newArray(int size) {
            return new ProfilePicModel[size];
        }
    };

    /**
     * Creates an empty model with every field null, to be filled in directly.
     */
    public ProfilePicModel() {

    }
}
