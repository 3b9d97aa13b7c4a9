/*
 * Holds a user's profile, contact details, domain list and preference flags, and serializes them
 * through Android's Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so adding or moving a field means changing both methods at the same position.
 * isRegistered derives registration from the email address alone.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;

public class UserModel implements Parcelable {
    public String authToken;
    public String name;
    public String firstName;
    public String lastName;
    public String mobilePrefix;
    /**
     * mobileMin and mobileMax travel as ints between the mobilePrefix and mobileNumber strings, so
     * unset values come back as 0, not null.
     */
    public int mobileMin;
    public int mobileMax;
    public String mobileNumber;
    public String emailAddress;
    public String profileImage;
    public String deviceID;
    @Nullable
    public ArrayList<String> domainList = new ArrayList<>();
    public String isEmailChecked;
    public String isSMSChecked;
    public String isNotificationChecked;
    public String isEmailValidated = "0";

    public Boolean canToggleBuilding = false;

    public UserModel() {
    }

    public UserModel(Parcel in) {
        authToken = in.readString();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobilePrefix = in.readString();
        mobileMin = in.readInt();
        mobileMax = in.readInt();
        mobileNumber = in.readString();
        emailAddress = in.readString();
        profileImage = in.readString();
        deviceID = in.readString();
        // Replaces the field with the list read from the Parcel; if a null list was written,
        // domainList becomes null, which the @Nullable annotation allows.
        domainList = in.readArrayList(String.class.getClassLoader()); // this List is already initialised
        isEmailChecked = in.readString();
        isSMSChecked = in.readString();
        isNotificationChecked = in.readString();
        isEmailValidated = in.readString();
        // canToggleBuilding is stored as an int through JavaUtil.boolToInt and turned back with
        // JavaUtil.intToBool, so the two helpers must stay inverses of each other.
        canToggleBuilding = JavaUtil.intToBool(in.readInt());
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    /**
     * Counts a user as registered only when JavaUtil.isValidStr accepts emailAddress; name, mobile
     * number and token are not consulted.
     */
    public boolean isRegistered() {
        return JavaUtil.isValidStr(emailAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authToken);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobilePrefix);
        dest.writeInt(mobileMin);
        dest.writeInt(mobileMax);
        dest.writeString(mobileNumber);
        dest.writeString(emailAddress);
        dest.writeString(profileImage);
        dest.writeString(deviceID);
        dest.writeList(domainList);
        dest.writeString(isEmailChecked);
        dest.writeString(isSMSChecked);
        dest.writeString(isNotificationChecked);
        dest.writeString(isEmailValidated);
        dest.writeInt(JavaUtil.boolToInt(canToggleBuilding));
    }
}
