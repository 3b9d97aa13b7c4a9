/*
 * Holds one banner entry that Gson fills from the JSON keys given in each SerializedName, and lets
 * it be passed between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. CREATOR
 * is what Android calls to rebuild the object from a Parcel.
 */
package com.dalteza.fusionapplication.feature.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.google.gson.annotations.SerializedName;

public class BannerModel implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String imageURL;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("button_text")
    public String buttonText;

    /**
     * May be null; writeParcelable and readParcelable carry a null through the Parcel and restore
     * it as null.
     */
    @SerializedName("link")
    @Nullable
    public LinkResponse link;

    @SerializedName("text_left")
    public String textLeft;

    @SerializedName("text_right")
    public String textRight;

    @SerializedName("item_category")
    public String itemCategory;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("use_weblink")
    public boolean useWeblink;

    @SerializedName("use_internal_browser")
    public boolean useInternalBrowser;

    @SerializedName("link_address")
    public String linkAddress;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imageURL);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.buttonText);
        dest.writeParcelable(this.link, flags);
        dest.writeString(this.textLeft);
        dest.writeString(this.textRight);
        dest.writeString(this.itemCategory);
        dest.writeString(this.videoUrl);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.useWeblink ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useInternalBrowser ? (byte) 1 : (byte) 0);
        dest.writeString(this.linkAddress);
    }

    public BannerModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a field added to one method must
     * go at the same position in the other, or every later field is read from the wrong slot.
     */
    protected BannerModel(Parcel in) {
        this.id = in.readString();
        this.imageURL = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.buttonText = in.readString();
        // The LinkResponse class loader lets the Parcel find the concrete class when it rebuilds
        // link.
        this.link = in.readParcelable(LinkResponse.class.getClassLoader());
        this.textLeft = in.readString();
        this.textRight = in.readString();
        this.itemCategory = in.readString();
        this.videoUrl = in.readString();
        this.useWeblink = in.readByte() != 0;
        this.useInternalBrowser = in.readByte() != 0;
        this.linkAddress = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no special contents such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<BannerModel> CREATOR = new Parcelable.Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
