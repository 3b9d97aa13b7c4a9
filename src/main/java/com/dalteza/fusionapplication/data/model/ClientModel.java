/*
 * Holds a client's status, message, auth token and list of states, and carries them across Android
 * parcels. writeToParcel writes the four fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The getClientBuildings reply as APIResponseParser.parseClientData reads it: the status and
 * message, the app_auth_key handed out as token, and the buildings grouped by state.
 */
public class ClientModel implements Parcelable {
    public static final Parcelable.Creator<ClientModel> CREATOR = new Parcelable.Creator<ClientModel>() {
        @Override
        public ClientModel createFromParcel(Parcel in) {
            return new ClientModel(in);
        }

        @Override
        public ClientModel[] newArray(int size) {
            return new ClientModel[size];
        }
    };
    public String status;
    public String message;
    public String authToken;
    public ArrayList<StateModel> listState;

    public ClientModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two readString calls would
     * silently exchange those fields. A state list written as null comes back null.
     */
    protected ClientModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        authToken = in.readString();
        listState = in.createTypedArrayList(StateModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(authToken);
        dest.writeTypedList(listState);
    }
}
