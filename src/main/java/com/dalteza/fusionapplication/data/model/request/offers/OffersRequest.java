/*
 * Immutable serializable request pairing an offer id with a PIN entry and optional captured
 * fields.
 */
package com.dalteza.fusionapplication.data.model.request.offers;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OffersRequest implements Serializable {

    public final int offerId;
    public final String pinEntry;
    @Nullable
    public final ArrayList<CaptureFieldsModel> captureFields;

    /**
     * Stores arguments as given; captureFields may be null, and the list is held by reference, so
     * changes the caller makes to it after construction remain visible.
     */
    public OffersRequest(int offerId,String pinEntry,@Nullable ArrayList<CaptureFieldsModel> captureFields){
        this.offerId=offerId;
        this.pinEntry=pinEntry;
        this.captureFields=captureFields;
    }
}
