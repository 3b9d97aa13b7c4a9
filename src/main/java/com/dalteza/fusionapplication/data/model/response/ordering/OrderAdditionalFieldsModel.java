/*
 * Carries one extra order field as five strings, with required kept as text rather than a boolean.
 * It can travel between Android components as a Parcelable or as a Serializable. writeToParcel and
 * the Parcel constructor handle the fields in the same order, and CREATOR lets Android rebuild
 * instances from a parcel.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OrderAdditionalFieldsModel implements Serializable, Parcelable {
    public String id;
    public String title;
    public String required;
    public String order;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.required);
        dest.writeString(this.order);
        dest.writeString(this.type);
    }

    public OrderAdditionalFieldsModel() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; reordering one side without the other
     * would put values in the wrong fields, for example the title into id.
     */
    protected OrderAdditionalFieldsModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.required = in.readString();
        this.order = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<OrderAdditionalFieldsModel> CREATOR = new Parcelable.Creator<OrderAdditionalFieldsModel>() {
        @Override
        public OrderAdditionalFieldsModel createFromParcel(Parcel source) {
            return new OrderAdditionalFieldsModel(source);
        }

        @Override
        public OrderAdditionalFieldsModel[] newArray(int size) {
            return new OrderAdditionalFieldsModel[size];
        }
    };
}
