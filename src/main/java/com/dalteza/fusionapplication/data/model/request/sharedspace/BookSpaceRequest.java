/*
 * Describes a shared-space booking: duration, attendees, start time and date are fixed at
 * construction, while space, cost, capture fields, card and payment method stay mutable. The short
 * constructor sets only the four fixed values, leaving spaceId, captureFields, cardId and
 * payMethod null and totalCost 0.0; the full constructor fills everything and routes the payment
 * choice through setPaymentMethod.
 */
package com.dalteza.fusionapplication.data.model.request.sharedspace;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BookSpaceRequest implements Serializable {

    public enum PaymentMethod {
        NOW,LATER,BOOK_NOW;
    }

    public final int durationInMinutes;
    public final int numberOfAttendees;

    public final String startTime;
    public final String selectedDate;
    public ArrayList<CaptureFieldsModel> captureFields;

    public String spaceId;

    public double totalCost;

    @Nullable
    public String cardId;

    @Nullable
    public String payMethod;

    public BookSpaceRequest(int durationInMinutes, String startTime, String selectedDate, int numberOfAttendees) {
        this.durationInMinutes = durationInMinutes;
        this.startTime = startTime;
        this.selectedDate = selectedDate;
        this.numberOfAttendees = numberOfAttendees;
    }

    /**
     * Maps NOW to "NOW" and LATER to "LATER" but BOOK_NOW to null; a null argument fails on name()
     * with a NullPointerException.
     */
    public void setPaymentMethod(PaymentMethod method){
        this.payMethod = method==PaymentMethod.BOOK_NOW?null/*Don't send anything*/:method.name();
    }


    public BookSpaceRequest(String spaceId, int durationInMinutes, int numberOfAttendees, String startTime, String selectedDate, double totalCost, ArrayList<CaptureFieldsModel> captureFields, @Nullable String cardId, PaymentMethod payMethod) {
        this.spaceId = spaceId;
        this.durationInMinutes = durationInMinutes;
        this.numberOfAttendees = numberOfAttendees;
        this.startTime = startTime;
        this.selectedDate = selectedDate;
        this.totalCost = totalCost;
        this.captureFields = captureFields;
        this.cardId = cardId;
        this.setPaymentMethod(payMethod);
    }
}
