/*
 * Holds one contact entry (name, contact details, photo, link and tenant text) and makes it a
 * Parcelable so BuildingInfoModel can carry lists of them through a Parcel. The Parcel constructor
 * reads the nine strings in the same order that writeToParcel writes them. The two methods must
 * change together, because a Parcel stores values by position, not by name.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelKeyContacts implements Parcelable {

    public String name;
    public String email;
    public String mobile;
    public String position;
    public String photo;
    public String webLink;
    public String id;
    public String tenantName;
    public String blurb;

    /**
     * Parcel finds this field by name through the class loader that BuildingInfoModel passes to
     * readArrayList, and uses it to rebuild each list element.
     */
    public static final Parcelable.Creator<ModelKeyContacts> CREATOR = new Parcelable.Creator<ModelKeyContacts>() {
        @Override
        public ModelKeyContacts createFromParcel(Parcel in) {
            return new ModelKeyContacts(in);
        }

        @Override
        public ModelKeyContacts[] newArray(int size) {
            return new ModelKeyContacts[size];
        }
    };


    public ModelKeyContacts(Parcel in) {
        name=in.readString();
        email=in.readString();
        mobile=in.readString();
        position=in.readString();
        photo=in.readString();
        webLink=in.readString();
        id=in.readString();
        tenantName=in.readString();
        blurb=in.readString();
    }

    public ModelKeyContacts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(position);
        dest.writeString(photo);
        dest.writeString(webLink);
        dest.writeString(id);
        dest.writeString(tenantName);
        dest.writeString(blurb);


    }
}
