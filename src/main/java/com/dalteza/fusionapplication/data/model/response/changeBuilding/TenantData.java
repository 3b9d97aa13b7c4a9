/*
 * A tenant of a building, built by Gson from JSON or restored from a Parcel. In spinners it is
 * shown by its display name, or by its name when the display name is not usable.
 */
package com.dalteza.fusionapplication.data.model.response.changeBuilding;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.customview.spinner.SpinnerModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.annotations.SerializedName;

public class TenantData implements Parcelable, SpinnerModel {

    @SerializedName("id")
    public String id;

    @SerializedName("tenant_name")
    public String name;

    @SerializedName("display_name")
    public String displayName;

    public TenantData() {
    }

    /**
     * The read order must mirror writeToParcel exactly: id, then name, then displayName.
     */
    private TenantData(Parcel in) {
        id = in.readString();
        name = in.readString();
        displayName = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added later must be written here and read at the same position in the Parcel
        // constructor. Otherwise every field after it is read back shifted.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TenantData> CREATOR = new Creator<TenantData>() {
        @Override
        public TenantData createFromParcel(Parcel in) {
            return new TenantData(in);
        }

        @Override
        public TenantData[] newArray(int size) {
            return new TenantData[size];
        }
    };


    @Override
    public String getItemTitle() {
        // JavaUtil.isValidStr decides whether displayName can be shown. When it cannot, name is
        // returned instead, and name may itself be null.
        if (JavaUtil.isValidStr(displayName))
            return displayName;
        return name;
    }
}
