/*
 * Holds one menu entry read from JSON by Gson, where @SerializedName maps the snake_case keys onto
 * these fields. It also converts the entry to and from an Android Parcel so it can be passed in
 * Bundles or Intents. A Parcel stores no field names, so the Parcel constructor and writeToParcel
 * must read and write fields in exactly the same order. The nested params object goes last and is
 * handled by its own Parcelable code.
 */
package com.dalteza.fusionapplication.feature.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class MenuModel implements Parcelable {

    public String id;
    public String action;
    public int order;
    @SerializedName("available_tenant")
    public String availableTenant;
    public String title;
    @SerializedName("version_from")
    public String versionFrom;
    @SerializedName("version_to")
    public String versionTo;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("menu_tile_id")
    public String menuTileId;
    @SerializedName("colour1")
    public String tileColor1;
    @SerializedName("colour2")
    public String tileColor2;
    @SerializedName("grid_column_width")
    public int tileColumnWidth;
    /**
     * isBlankTile and isHidden are ints rather than booleans, so they go through the Parcel with
     * writeInt and readInt like the other numeric fields.
     */
    @SerializedName("is_blank_tile")
    public int isBlankTile;
    @SerializedName("is_hidden")
    public int isHidden;
    @Nullable
    public MenuParamsModel params;

    public MenuModel() {
    }

    /**
     * Fields are read back by position. menuTileId is read after isBlankTile rather than where it
     * is declared, to match writeToParcel. Moving either side alone would shift every later value
     * into the wrong field.
     */
    protected MenuModel(Parcel in) {
        id = in.readString();
        action = in.readString();
        order = in.readInt();
        availableTenant = in.readString();
        title = in.readString();
        versionFrom = in.readString();
        versionTo = in.readString();
        iconUrl = in.readString();
        tileColor1 = in.readString();
        tileColor2 = in.readString();
        tileColumnWidth = in.readInt();
        isBlankTile = in.readInt();
        menuTileId = in.readString();
        isHidden = in.readInt();
        // readParcelable returns null when null was written, so an absent params object stays
        // null. Passing MenuParamsModel's class loader lets the Parcel find that class's CREATOR.
        params = in.readParcelable(MenuParamsModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(action);
        dest.writeInt(order);
        dest.writeString(availableTenant);
        dest.writeString(title);
        dest.writeString(versionFrom);
        dest.writeString(versionTo);
        dest.writeString(iconUrl);
        dest.writeString(tileColor1);
        dest.writeString(tileColor2);
        dest.writeInt(tileColumnWidth);
        dest.writeInt(isBlankTile);
        dest.writeString(menuTileId);
        dest.writeInt(isHidden);
        dest.writeParcelable(params, flags);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MenuModel objects from a
     * Parcel. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new MenuModel(in);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };
}
