/*
 * Holds a tenant's name, tenantHash and identifier, and parcels them as three strings so that
 * TSRFormModel can carry a tenant list between Android components.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

public class TSRTenantModel implements Parcelable {
    public String tenantName;
    public String tenantHash ;
    public String tenantID;


    /**
     * The read order of name, hash and identifier must match writeToParcel; changing the order on
     * one side alone puts values into the wrong fields without raising any error.
     */
    public TSRTenantModel(Parcel in) {
        tenantName = in.readString();
        tenantHash = in.readString();
        tenantID = in.readString();
    }


    public TSRTenantModel() {
    }


    public static final Creator<TSRTenantModel> CREATOR = new Creator<TSRTenantModel>() {
        @Override
        public TSRTenantModel createFromParcel(Parcel in) {
            return new TSRTenantModel(in);
        }

        @Override
        public TSRTenantModel[] newArray(int size) {
            return new TSRTenantModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantName);
        dest.writeString(tenantHash);
        dest.writeString(tenantID);
    }
}
