/*
 * Carries one subscription's details read from JSON, can travel between Android components as a
 * Parcelable, and maps itself into a SubscriptionDetails object, turning the status string into a
 * SubscriptionStatus value.
 */
package com.dalteza.fusionapplication.data.model.response.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetails;
import com.google.gson.annotations.SerializedName;

public class SubscriptionDetailsResponse implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the protected constructor when Android unparcels
     * this type or an array of it.
     */
    public static final Creator<SubscriptionDetailsResponse> CREATOR = new Creator<SubscriptionDetailsResponse>() {
        @Override
        public SubscriptionDetailsResponse createFromParcel(Parcel in) {
            return new SubscriptionDetailsResponse(in);
        }

        @Override
        public SubscriptionDetailsResponse[] newArray(int size) {
            return new SubscriptionDetailsResponse[size];
        }
    };
    @SerializedName("subscription_id")
    public final int subscriptionId;
    @SerializedName("subscription_name")
    public final String subscriptionName;
    @SerializedName("status")
    public final String subscriptionStatus;
    @SerializedName("cost")
    public final String subscriptionCost;
    @SerializedName("renewal_date")
    public final String renewalDate;
    @SerializedName("card_id")
    public final String cardId;

    /**
     * Reads fields in exactly the order writeToParcel writes them (int id, then name, status,
     * cost, renewal date, card id); changing one order without the other scrambles the values.
     */
    protected SubscriptionDetailsResponse(Parcel in) {
        subscriptionId = in.readInt();
        subscriptionName = in.readString();
        subscriptionStatus = in.readString();
        subscriptionCost = in.readString();
        renewalDate = in.readString();
        cardId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subscriptionId);
        dest.writeString(subscriptionName);
        dest.writeString(subscriptionStatus);
        dest.writeString(subscriptionCost);
        dest.writeString(renewalDate);
        dest.writeString(cardId);
    }

    public SubscriptionDetails mapToSubscriptionDetails() {
        SubscriptionDetails subscriptionDetails = new SubscriptionDetails();
        subscriptionDetails.cardId = cardId;
        subscriptionDetails.renewalDate = renewalDate;
        subscriptionDetails.subscriptionId = subscriptionId;
        subscriptionDetails.subscriptionName = subscriptionName;
        subscriptionDetails.subscriptionCost = subscriptionCost;
        // Only the status is converted; the other fields are copied as they are, with cardId
        // staying a String.
        subscriptionDetails.subscriptionStatus = SubscriptionRepository.SubscriptionStatus.fromString(subscriptionStatus);
        return subscriptionDetails;
    }
}
