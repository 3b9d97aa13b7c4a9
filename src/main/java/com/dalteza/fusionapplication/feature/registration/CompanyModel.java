/*
 * Holds a company's ID, floor, names, domain list and tenancy PIN flag, and carries them between
 * Android components as a Parcelable. getPreferredName picks the display name when it is set, and
 * otherwise the company name.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;

public class CompanyModel implements Parcelable {
    public String companyID;
    public String floor;
    public String companyName;
    public String companyDisplayName;
    public final ArrayList<String> domainList;
    public boolean tenancyPinEnabled;

    /**
     * Falls back from the display name to the company name, and returns null when neither passes
     * JavaUtil.isValidStr.
     */
    public @Nullable String getPreferredName() {
        if (JavaUtil.isValidStr(companyDisplayName)) {
            return companyDisplayName;
        }
        if (JavaUtil.isValidStr(companyName)) {
            return companyName;
        }
        return null;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected CompanyModel(Parcel in) {
        companyID = in.readString();
        floor = in.readString();
        companyName = in.readString();
        companyDisplayName = in.readString();
        domainList = in.readArrayList(String.class.getClassLoader());
        // The boolean is sent as an int, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        tenancyPinEnabled = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyID);
        dest.writeString(floor);
        dest.writeString(companyName);
        dest.writeString(companyDisplayName);
        dest.writeList(this.domainList);
        dest.writeInt(tenancyPinEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    /**
     * Starts with an empty domain list and leaves the other fields null or false.
     */
    public CompanyModel() {
        domainList = new ArrayList<>();
    }
}
