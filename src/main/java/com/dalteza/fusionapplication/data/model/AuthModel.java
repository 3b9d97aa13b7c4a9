/*
 * Carries the fields of an authentication reply, all as strings including the flag-like ones, and
 * can cross Android component boundaries as a Parcelable. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class AuthModel implements Parcelable {
    public String status;
    public String message;
    public String isBlocked;
    public String isTenantReprasentative;
    public String isConcierge;
    public String membershipId;
    public String isDeliveryOfficer;
    public String isTestUser;
    public String isEmailValidated;
    public String receptionEmail;
    public String userEmail;
    /**
     * May be null, and writeString and readString carry the null through a Parcel.
     */
    @Nullable
    public String role;
    public String acxBuildingAccess;



    /**
     * Adding, removing or reordering a field here needs the same change in writeToParcel, or every
     * later field reads the wrong value.
     */
    protected AuthModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        isBlocked = in.readString();
        isTenantReprasentative = in.readString();
        isConcierge = in.readString();
        membershipId = in.readString();
        isDeliveryOfficer = in.readString();
        isTestUser = in.readString();
        isEmailValidated = in.readString();
        receptionEmail = in.readString();
        userEmail = in.readString();
        role = in.readString();
        acxBuildingAccess = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(isBlocked);
        dest.writeString(isTenantReprasentative);
        dest.writeString(isConcierge);
        dest.writeString(membershipId);
        dest.writeString(isDeliveryOfficer);
        dest.writeString(isTestUser);
        dest.writeString(isEmailValidated);
        dest.writeString(receptionEmail);
        dest.writeString(userEmail);
        dest.writeString(role);
        dest.writeString(acxBuildingAccess);
    }

    /**
     * Leaves every field null.
     */
    public AuthModel() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public static final Creator<AuthModel> CREATOR = new Creator<AuthModel>() {
        @Override
        public AuthModel createFromParcel(Parcel in) {
            return new AuthModel(in);
        }

        @Override
        public AuthModel[] newArray(int size) {
            return new AuthModel[size];
        }
    };
}
