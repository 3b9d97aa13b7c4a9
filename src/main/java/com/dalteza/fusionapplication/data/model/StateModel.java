/*
 * Carries one state's name and its building list across Android parcels. CREATOR hands a Parcel to
 * the protected constructor, which reads the fields back in the order writeToParcel wrote them.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.feature.registration.BuildingModel;

import java.util.ArrayList;

/**
 * One state of the getClientBuildings reply: its name (the key in data) and its buildings.
 */
public class StateModel implements Parcelable {
    public static final Parcelable.Creator<StateModel> CREATOR = new Parcelable.Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel in) {
            return new StateModel(in);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };
    public String stateName;
    public ArrayList<BuildingModel> buildingList;

    public StateModel() {
    }

    /**
     * The name must be read before the list, as writeToParcel writes them. Each building is
     * rebuilt through BuildingModel.CREATOR, and a list written as null stays null.
     */
    protected StateModel(Parcel in) {
        stateName = in.readString();
        buildingList = in.createTypedArrayList(BuildingModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateName);
        dest.writeTypedList(buildingList);
    }
}
