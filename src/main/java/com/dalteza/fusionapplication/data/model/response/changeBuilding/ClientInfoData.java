/*
 * A client's name and its buildings, filled by Gson and handed between Android components as a
 * Parcelable.
 */
package com.dalteza.fusionapplication.data.model.response.changeBuilding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClientInfoData implements Parcelable{

    @SerializedName("name")
    public final String clientName;

    @SerializedName("buildings")
    public final ArrayList<BuildingData> buildings;

    /**
     * The fields are final, so when unparcelling they are assigned only here, reached through
     * CREATOR. The read order, name then buildings, must match writeToParcel.
     */
    private ClientInfoData(Parcel in){
        clientName = in.readString();
        buildings = new ArrayList<>();
        in.readList(buildings, BuildingData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientName);
        // Each BuildingData is written through its own writeToParcel, so any change to that layout
        // also changes what this list holds.
        dest.writeList(buildings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientInfoData> CREATOR = new Creator<ClientInfoData>() {
        @Override
        public ClientInfoData createFromParcel(Parcel in) {
            return new ClientInfoData(in);
        }

        @Override
        public ClientInfoData[] newArray(int size) {
            return new ClientInfoData[size];
        }
    };

}
