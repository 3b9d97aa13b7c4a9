/*
 * Describes one concierge service: its texts, images, custom form fields, subscriptions, payment
 * options and external links. It is Parcelable, so it can travel inside ModelConcierge or on its
 * own. Fields are written and read in one fixed sequence that differs from their declaration
 * order, so the constructor and writeToParcel must be edited together.
 */
package com.dalteza.fusionapplication.feature.concierge;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeSubscription;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;

import java.util.ArrayList;

public class ModelConciergeList implements Parcelable{
    public String serviceID;
    public String title;
    public String description;
    public String imageURL;
    public String mode;
    public ArrayList<CustomField> listFields;
    public ArrayList<String> listImages;
    public boolean requireApproval;
    public String buttonText;
    public String readOnly;
    public String summary;
    public ExternalLinks externalLinks;
    public String currencySymbol;
    public ArrayList<ConciergeSubscription> subscriptions;
    /**
     * Boxed, so null is a third state besides true and false.
     */
    public Boolean payLater;
    public Boolean payNow;

    public ModelConciergeList() {
    }

    public ModelConciergeList(Parcel in) {
        serviceID = in.readString();
        title = in.readString();
        description = in.readString();
        imageURL = in.readString();
        mode = in.readString();
        listFields = in.readArrayList(CustomField.class.getClassLoader());
        listImages = in.readArrayList(String.class.getClassLoader());
        buttonText = in.readString();
        readOnly = in.readString();
        summary = in.readString();
        currencySymbol = in.readString();
        // Any non-zero byte means true, matching the 1 or 0 that writeToParcel writes.
        requireApproval = in.readByte() != 0;
        subscriptions = in.readArrayList(ConciergeSubscription.class.getClassLoader());
        // readValue keeps a null payLater or payNow as null instead of turning it into false.
        payLater = (Boolean) in.readValue(Boolean.class.getClassLoader());
        payNow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read last because it is written last; the ExternalLinks class loader is needed to
        // recreate it.
        externalLinks = in.readParcelable(ExternalLinks.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(serviceID);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageURL);
        dest.writeString(mode);
        dest.writeList(listFields);
        dest.writeList(listImages);
        dest.writeString(buttonText);
        dest.writeString(readOnly);
        dest.writeString(summary);
        dest.writeString(currencySymbol);
        // Stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (requireApproval ? 1 : 0));
        // Subscriptions sit between the approval byte and the two payment flags, and the reader
        // expects this same position.
        dest.writeList(subscriptions);
        dest.writeValue(payLater);
        dest.writeValue(payNow);
        dest.writeParcelable(externalLinks, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ModelConciergeList> CREATOR = new Creator<ModelConciergeList>() {
        @Override
        public ModelConciergeList createFromParcel(Parcel in)
        {
            return new ModelConciergeList(in);
        }

        @Override
        public ModelConciergeList[] newArray(int size)
        {
            return new ModelConciergeList[size];
        }
    };
}
