/*
 * Describes one place an order can be delivered to, read from JSON by Gson and passable between
 * Android components as a Parcelable. It nests its delivery times and its extra input fields as
 * lists, and keeps values such as the extra cost and the default marker as strings. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDeliveryLocationModel implements Serializable, Parcelable {

    public String id;
    public String name;
    /**
     * Gson fills this list from a JSON array; a missing key leaves it null.
     */
    @SerializedName(value = "delivery_times")
    public ArrayList<OrderDeliveryTimesModel> deliveryTimes;
    @SerializedName(value = "to_tenants_office")
    public String tenantOffice;
    @SerializedName(value = "additional_cost")
    public String additionalCost;
    @SerializedName(value = "custom_fields")
    public ArrayList<OrderAdditionalFieldsModel> additionalFields;
    @SerializedName(value = "is_default")
    public String isDefaultLocation;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeList writes each element through Parcel's generic value writing, so the list
        // elements must be of a type a Parcel can hold, such as Parcelable or Serializable.
        dest.writeList(this.deliveryTimes);
        dest.writeString(this.tenantOffice);
        dest.writeString(this.additionalCost);
        dest.writeList(this.additionalFields);
        dest.writeString(this.isDefaultLocation);
    }

    public OrderDeliveryLocationModel() {
    }

    protected OrderDeliveryLocationModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Each target list is created before reading because readList appends into an existing
        // list rather than returning one; a list written as null comes back as this empty list.
        this.deliveryTimes = new ArrayList<OrderDeliveryTimesModel>();
        // The class loader lets the parcel resolve the element class when it recreates each entry.
        in.readList(this.deliveryTimes, OrderDeliveryTimesModel.class.getClassLoader());
        this.tenantOffice = in.readString();
        this.additionalCost = in.readString();
        this.additionalFields = new ArrayList<OrderAdditionalFieldsModel>();
        in.readList(this.additionalFields, OrderAdditionalFieldsModel.class.getClassLoader());
        this.isDefaultLocation = in.readString();
    }

    public static final Parcelable.Creator<OrderDeliveryLocationModel> CREATOR = new Parcelable.Creator<OrderDeliveryLocationModel>() {
        @Override
        public OrderDeliveryLocationModel createFromParcel(Parcel source) {
            return new OrderDeliveryLocationModel(source);
        }

        @Override
        public OrderDeliveryLocationModel[] newArray(int size) {
            return new OrderDeliveryLocationModel[size];
        }
    };
}
