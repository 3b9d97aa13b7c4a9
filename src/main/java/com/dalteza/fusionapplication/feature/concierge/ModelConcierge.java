/*
 * Holds a concierge response (status texts, contact details and a list of services) and flattens
 * it into an Android Parcel so it can pass between components. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so a new field must be added at the same
 * position in both.
 */
package com.dalteza.fusionapplication.feature.concierge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ModelConcierge implements Parcelable
{
    public String status;
    public String message;
    public String title;
    public String headerText;
    public String name;
    public String company;
    public String email;
    public String mobile;
    public ArrayList<ModelConciergeList> listConcierge;

    public ModelConcierge()
    {
    }

    public ModelConcierge(Parcel in)
    {
        status = in.readString();
        message = in.readString();
        title = in.readString();
        headerText = in.readString();
        name = in.readString();
        company = in.readString();
        email = in.readString();
        mobile = in.readString();
        // Each element is rebuilt with the class loader of ModelConciergeList, which is itself
        // Parcelable.
        listConcierge = in.readArrayList(ModelConciergeList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(title);
        dest.writeString(headerText);
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeList(listConcierge);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<ModelConcierge> CREATOR = new Creator<ModelConcierge>() {
        @Override
        public ModelConcierge createFromParcel(Parcel in)
        {
            return new ModelConcierge(in);
        }

        @Override
        public ModelConcierge[] newArray(int size)
        {
            return new ModelConcierge[size];
        }
    };
}
