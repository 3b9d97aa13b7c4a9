/*
 * Describes one app configuration entry (name, endpoint, client ids, country code, default flag,
 * ordering endpoint) that Gson can fill from JSON and Android can pass through a Parcel.
 * writeToParcel and the Parcel constructor must process the six fields in the same order.
 */
package com.dalteza.fusionapplication.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AppConfiguration implements Parcelable {

    @Nullable
    public String countryCode;
    @Nullable
    public String endpoint;
    /**
     * Gson maps the JSON keys "clientids", "isdefault" and "coffee_details" onto these differently
     * named fields; the other fields use their Java names.
     */
    @SerializedName("clientids")
    @Nullable
    public String clientIds;
    @Nullable
    public String name;
    @SerializedName("isdefault")
    public boolean isDefault;
    @SerializedName("coffee_details")
    @Nullable
    public String orderingEndpoint;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryCode);
        dest.writeString(this.endpoint);
        dest.writeString(this.clientIds);
        dest.writeString(this.name);
        // The boolean goes as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderingEndpoint);
    }

    public AppConfiguration() {
    }

    /**
     * Builds an entry by hand; isDefault stays false and orderingEndpoint stays null.
     */
    public AppConfiguration(@NonNull String name, @NonNull String endpoint,@NonNull String clientIds, @NonNull String countryCode) {
        this.name = name;
        this.endpoint = endpoint;
        this.clientIds = clientIds;
        this.countryCode = countryCode;
    }

    protected AppConfiguration(Parcel in) {
        this.countryCode = in.readString();
        this.endpoint = in.readString();
        this.clientIds = in.readString();
        this.name = in.readString();
        this.isDefault = in.readByte() != 0;
        this.orderingEndpoint = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<AppConfiguration> CREATOR = new Parcelable.Creator<AppConfiguration>() {
        @Override
        public AppConfiguration createFromParcel(Parcel source) {
            return new AppConfiguration(source);
        }

        @Override
        public AppConfiguration[] newArray(int size) {
            return new AppConfiguration[size];
        }
    };
}
