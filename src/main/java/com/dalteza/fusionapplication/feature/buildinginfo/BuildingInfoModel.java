/*
 * Carries one building-info response and lets Android pass it between components as a Parcel, for
 * example into the tab fragments that FragmentBuildingInfo builds from it. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. That order is not the declaration
 * order: overview follows tabs, and eMail follows leasingPhoto. Any added, removed or reordered
 * field must change both methods together, or every later field is read from the wrong slot.
 * Nested Gallery and ModelKeyContacts lists are written with writeList and rebuilt with
 * readArrayList using their class loaders.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.data.Gallery;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildingInfoModel implements Parcelable {

    public String status;
    public String message;
    public String buildingName;
    public String bannerImage;
    public String title;
    public ArrayList<String> tabs;
    public String highlight;
    public ArrayList<Gallery> gallery;
    public String leasingPhoto;
    public String phone;
    public String name;
    public ArrayList<ModelKeyContacts> listKeyContacts;
    public ArrayList<ModelKeyContacts> listDirectory;

    //Map parameters
    public String lat;
    public String lng;
    public String address;
    public String city;
    public String country;

    public String overview;
    public String eMail;

    /**
     * Maps a key from tabs to the title shown for that tab; FragmentBuildingInfo falls back to a
     * string resource when the entry is missing or rejected by JavaUtil.isValidStr.
     */
    public HashMap<String, String> tabTitles;

    /**
     * Required by Parcelable: Android finds this static field by name to rebuild instances, and
     * both methods delegate to the Parcel constructor or a plain array.
     */
    public static final Creator<BuildingInfoModel> CREATOR = new Creator<BuildingInfoModel>() {
        @Override
        public BuildingInfoModel createFromParcel(Parcel in) {
            return new BuildingInfoModel(in);
        }

        @Override
        public BuildingInfoModel[] newArray(int size) {
            return new BuildingInfoModel[size];
        }
    };


    public BuildingInfoModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        buildingName = in.readString();
        bannerImage = in.readString();
        title = in.readString();
        tabs = in.readArrayList(String.class.getClassLoader());
        overview = in.readString();
        highlight = in.readString();
        gallery = in.readArrayList(Gallery.class.getClassLoader());
        lat=in.readString();
        lng=in.readString();
        address=in.readString();
        city=in.readString();
        country=in.readString();
        leasingPhoto=in.readString();
        eMail=in.readString();
        phone=in.readString();
        name=in.readString();
        listKeyContacts=in.readArrayList(ModelKeyContacts.class.getClassLoader());
        listDirectory=in.readArrayList(ModelKeyContacts.class.getClassLoader());
        // Reads the map that writeToParcel writes last with writeMap, so it must stay the final
        // read.
        tabTitles = in.readHashMap(String.class.getClassLoader());
    }

    public BuildingInfoModel() {
    }


    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parcelled fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(buildingName);
        dest.writeString(bannerImage);
        dest.writeString(title);
        dest.writeList(tabs);
        dest.writeString(overview);
        dest.writeString(highlight);
        dest.writeList(gallery);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(leasingPhoto);
        dest.writeString(eMail);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeList(listKeyContacts);
        dest.writeList(listDirectory);
        dest.writeMap(tabTitles);

    }
}
