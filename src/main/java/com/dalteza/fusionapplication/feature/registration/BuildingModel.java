/*
 * Parcelable holder for a building's ID, name and PIN flag. writeToParcel and the Parcel
 * constructor must handle the fields in the same order (ID, name, flag), or values are read into
 * the wrong fields.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildingModel implements Parcelable {
    /**
     * CREATOR rebuilds instances from a Parcel through the protected constructor and creates typed
     * arrays.
     */
    public static final Parcelable.Creator<BuildingModel> CREATOR = new Parcelable.Creator<BuildingModel>() {
        @Override
        public BuildingModel createFromParcel(Parcel in) {
            return new BuildingModel(in);
        }

        @Override
        public BuildingModel[] newArray(int size) {
            return new BuildingModel[size];
        }
    };
    public String buildingID;
    public String buildingName;
    public boolean pinEnabled;

    public BuildingModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected BuildingModel(Parcel in) {
        this.buildingID = in.readString();
        this.buildingName = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        this.pinEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingID);
        dest.writeString(this.buildingName);
        // true is written as 1 and false as 0, matching the nonzero test used when reading.
        dest.writeByte(this.pinEnabled ? (byte) 1 : (byte) 0);
    }
}
