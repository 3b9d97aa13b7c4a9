/*
 * Holds one saved payment card. Gson maps JSON keys such as card_id and exp_month onto the fields
 * through SerializedName. The card can be passed between Android components as a Parcel: CREATOR
 * sends unparceling through the Parcel constructor, which reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.dalteza.fusionapplication.feature.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardModel implements Parcelable, Serializable {

    @SerializedName("card_id")
    public String cardId;

    @SerializedName("brand")
    public String brand;

    @SerializedName("last4")
    public String last4;

    @SerializedName("exp_month")
    public Long expMonth;

    @SerializedName("exp_year")
    public Long expYear;

    public CardModel(Parcel in) {
        // Reads must follow writeToParcel's order exactly: string, string, string, long, long. If
        // the reads were swapped, brand would land in cardId.
        cardId = in.readString();
        brand = in.readString();
        last4 = in.readString();
        expMonth = in.readLong();
        expYear = in.readLong();
    }

    public CardModel(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(brand);
        dest.writeString(last4);
        // writeLong takes a primitive long, so expMonth and expYear are unboxed here and must hold
        // values before the card is parceled.
        dest.writeLong(expMonth);
        dest.writeLong(expYear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel in) {
            return new CardModel(in);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }
    };
}
