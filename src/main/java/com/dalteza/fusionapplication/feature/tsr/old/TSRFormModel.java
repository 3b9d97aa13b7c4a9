/*
 * Carries a status, a message, the tenants, the issue and request categories and three more
 * strings, and moves them between Android components as a Parcel. The constructor reads fields in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field on only
 * one side shifts every later read.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSRFormModel implements Parcelable {
    public String status;
    public String message ;
    public ArrayList<TSRTenantModel> listTenant;
    public ArrayList<TSRCategory> listIssue;
    public ArrayList<TSRCategory> listRequest;
    public String ignoreServiceCharge ;
    public String tsrEmailOnlyUrl;
    public String tsrEmailOnlyLabel;


    public TSRFormModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        listTenant = in.readArrayList(TSRTenantModel.class.getClassLoader());
        // listIssue and listRequest both hold TSRCategory items, each of which parcels its own
        // subcategory list, so one read here rebuilds a two-level tree.
        listIssue = in.readArrayList(TSRCategory.class.getClassLoader());
        listRequest = in.readArrayList(TSRCategory.class.getClassLoader());
        ignoreServiceCharge = in.readString();
        tsrEmailOnlyUrl = in.readString();
        tsrEmailOnlyLabel = in.readString();
    }


    public TSRFormModel() {
    }


    public static final Creator<TSRFormModel> CREATOR = new Creator<TSRFormModel>() {
        @Override
        public TSRFormModel createFromParcel(Parcel in) {
            return new TSRFormModel(in);
        }

        @Override
        public TSRFormModel[] newArray(int size) {
            return new TSRFormModel[size];
        }
    };

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeList(listTenant);
        dest.writeList(listIssue);
        dest.writeList(listRequest);
        dest.writeString(ignoreServiceCharge);
        dest.writeString(tsrEmailOnlyUrl);
        dest.writeString(tsrEmailOnlyLabel);
    }
}
