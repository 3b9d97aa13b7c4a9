/*
 * Holds one entry's fields as strings plus a nested list of entries of the same type, and parcels
 * them for Android. writeToParcel writes sixteen strings, then the list, then requires_nps, and
 * the Parcel constructor follows that same sequence, so requires_nps must stay after the list on
 * both sides.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSRListDataModel implements Parcelable {
    public String tsrStatus ;
    public String tsrID;
    public String tsrLastUpdated;
    public String tenant;
    public String suite;
    public String requestedBy;
    public String phone;
    public String email;
    public String fault;
    public String moreInfo ;
    public String type;
    public String jobDetails;
    public String customerRef;
    public String category;
    public String tenantCharge ;
    public String photo ;
    /**
     * Elements are this same type, so parceling recurses: each child writes its own strings and
     * list in turn, to whatever depth the data has.
     */
    public ArrayList<TSRListDataModel> list;
    public String requires_nps;

    public TSRListDataModel(Parcel in) {
        tsrStatus = in.readString();
        tsrID = in.readString();
        tsrLastUpdated = in.readString();
        tenant = in.readString();
        suite = in.readString();
        requestedBy = in.readString();
        phone = in.readString();
        email = in.readString();
        fault = in.readString();
        moreInfo = in.readString();
        type = in.readString();
        jobDetails = in.readString();
        customerRef = in.readString();
        category = in.readString();
        tenantCharge = in.readString();
        photo = in.readString();
        // Each nested element is rebuilt through CREATOR, which calls this constructor again; a
        // list written as null reads back as null rather than as an empty list.
        list = in.readArrayList(TSRListDataModel.class.getClassLoader());
        requires_nps = in.readString();
    }


    public TSRListDataModel() {
    }


    public static final Creator<TSRListDataModel> CREATOR = new Creator<TSRListDataModel>() {
        @Override
        public TSRListDataModel createFromParcel(Parcel in) {
            return new TSRListDataModel(in);
        }

        @Override
        public TSRListDataModel[] newArray(int size) {
            return new TSRListDataModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tsrStatus);
        dest.writeString(tsrID);
        dest.writeString(tsrLastUpdated);
        dest.writeString(tenant);
        dest.writeString(suite);
        dest.writeString(requestedBy);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(fault);
        dest.writeString(moreInfo);
        dest.writeString(type);
        dest.writeString(jobDetails);
        dest.writeString(customerRef);
        dest.writeString(category);
        dest.writeString(tenantCharge);
        dest.writeString(photo);
        // writeList writes a size and then each element with its class name, which lets
        // readArrayList above pick the right CREATOR.
        dest.writeList(list);
        dest.writeString(requires_nps);
    }
}
