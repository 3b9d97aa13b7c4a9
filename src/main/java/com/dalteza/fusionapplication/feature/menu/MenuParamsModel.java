/*
 * Carries the optional params block of a menu entry. Gson fills the final fields from JSON, and
 * the Parcelable methods copy them across a Parcel by position. The only constructor is private
 * and reads from a Parcel, so outside code gets instances through deserialization or
 * CREATOR.createFromParcel. writeToParcel and that constructor must list the fields in the same
 * order, and that order is not the declaration order.
 */
package com.dalteza.fusionapplication.feature.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class MenuParamsModel implements Parcelable {

    @Nullable
    public final String name;
    @Nullable
    public final String category;
    @Nullable
    public final String integration;
    @Nullable
    public final String location;
    @Nullable
    public final String url;
    @Nullable
    public final String icon;
    @Nullable
    @SerializedName("no_header")
    public final String noHeader;
    @SerializedName("android_schema")
    @Nullable
    public final String androidSchema;
    @SerializedName("android_url")
    @Nullable
    public final String androidUrl;
    @SerializedName("navigation_title")
    @Nullable
    public final String navigationTitle;
    @SerializedName("coming_soon")
    public final String comingSoon;
    /**
     * hideSecondtab is the only boolean. It is stored in the Parcel as 1 for true and 0 for false.
     */
    @SerializedName("hide_secondtab")
    public final boolean hideSecondtab;
    public final String quicklinkEnabled;
    public final String quicklinkPosition;

    /**
     * The read order starts name, url, icon, then category and location, which differs from the
     * declarations. When adding a field, follow writeToParcel, not the field list.
     */
    private MenuParamsModel(Parcel in) {
        name = in.readString();
        url = in.readString();
        icon = in.readString();
        category = in.readString();
        location = in.readString();
        noHeader = in.readString();
        androidSchema = in.readString();
        androidUrl = in.readString();
        integration = in.readString();
        navigationTitle = in.readString();
        comingSoon = in.readString();
        // Any nonzero value maps to true, so the 1 written by writeToParcel restores true and the
        // 0 restores false.
        hideSecondtab = in.readByte() != 0;
        quicklinkEnabled = in.readString();
        quicklinkPosition = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(category);
        dest.writeString(location);
        dest.writeString(noHeader);
        dest.writeString(androidSchema);
        dest.writeString(androidUrl);
        dest.writeString(integration);
        dest.writeString(navigationTitle);
        dest.writeString(comingSoon);
        dest.writeInt(hideSecondtab ? 1 : 0);
        dest.writeString(quicklinkEnabled);
        dest.writeString(quicklinkPosition);
    }

    /**
     * Android looks up CREATOR by name to rebuild instances. It is the only path outside this
     * class that reaches the private Parcel constructor.
     */
    public static final Creator<MenuParamsModel> CREATOR = new Creator<MenuParamsModel>() {
        @Override
        public MenuParamsModel createFromParcel(Parcel in) {
            return new MenuParamsModel(in);
        }

        @Override
        public MenuParamsModel[] newArray(int size) {
            return new MenuParamsModel[size];
        }
    };
}
