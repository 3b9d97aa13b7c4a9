/*
 * Parcelable holder for a status, a message and a list of reason strings. writeToParcel writes the
 * fields in the same order that the parcel constructor reads them back, and the two must stay
 * aligned.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NPSReasonModel implements Parcelable
{
    public String status, message;
    public ArrayList<String> listNSPReason;

    protected NPSReasonModel(Parcel in)
    {
        status = in.readString();
        message = in.readString();
        // readArrayList pairs with writeList. The elements are strings, so the String class loader
        // is enough.
        listNSPReason = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeList(listNSPReason);
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the protected constructor.
     */
    public static final Creator<NPSReasonModel> CREATOR = new Creator<NPSReasonModel>()
    {
        @Override
        public NPSReasonModel createFromParcel(Parcel in)
        {
            return new NPSReasonModel(in);
        }

        @Override
        public NPSReasonModel[] newArray(int size)
        {
            return new NPSReasonModel[size];
        }
    };

    /**
     * Lets code build an instance directly, with every field starting as null.
     */
    public NPSReasonModel()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
