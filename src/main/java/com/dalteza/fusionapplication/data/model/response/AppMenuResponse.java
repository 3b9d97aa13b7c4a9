/*
 * Wraps the menu list from the "appmenu" JSON key and carries it across a Parcel as a single list
 * of MenuModel items.
 */
package com.dalteza.fusionapplication.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppMenuResponse implements Parcelable {

    @SerializedName("appmenu")
    public final ArrayList<MenuModel> menuList = new ArrayList<>();

    /**
     * The only constructor is private, so outside code gets instances through CREATOR or a
     * deserializer; readList appends into the final list, which starts empty, so the result holds
     * just the parcelled items.
     */
    private AppMenuResponse(Parcel in) {
        in.readList(menuList, MenuModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppMenuResponse> CREATOR = new Creator<AppMenuResponse>() {
        @Override
        public AppMenuResponse createFromParcel(Parcel in) {
            return new AppMenuResponse(in);
        }

        @Override
        public AppMenuResponse[] newArray(int size) {
            return new AppMenuResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(menuList);
    }
}
