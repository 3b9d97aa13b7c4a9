/*
 * A building and its tenants, filled by Gson from JSON and passed between Android components as a
 * Parcelable. It also supplies its name as the title shown in a spinner.
 */
package com.dalteza.fusionapplication.data.model.response.changeBuilding;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.customview.spinner.SpinnerModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuildingData implements Parcelable, SpinnerModel {

    @SerializedName("id")
    public String id;

    @SerializedName("building_name")
    public String name;

    @SerializedName("tenants")
    public ArrayList<TenantData> tenants;

    public BuildingData() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, then the tenant list. The tenants
     * list is created first because readList appends into an existing list rather than creating
     * one.
     */
    private BuildingData(Parcel in) {
        id = in.readString();
        name = in.readString();
        tenants = new ArrayList<>();
        in.readList(tenants, TenantData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeList(tenants);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BuildingData> CREATOR = new Creator<BuildingData>() {
        @Override
        public BuildingData createFromParcel(Parcel in) {
            return new BuildingData(in);
        }

        @Override
        public BuildingData[] newArray(int size) {
            return new BuildingData[size];
        }
    };

    /**
     * Returns the name as it stands, which is null if the JSON had no building_name.
     */
    @Override
    public String getItemTitle() {
        return name;
    }
}
