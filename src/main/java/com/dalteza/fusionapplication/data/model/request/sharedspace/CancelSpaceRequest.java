/*
 * Wraps a single booking id that is final and fixed at construction.
 */
package com.dalteza.fusionapplication.data.model.request.sharedspace;

/**
 * Cancels one space booking.
 */
public class CancelSpaceRequest {

    public final String bookingId;

    public CancelSpaceRequest(String bookingId) {
        this.bookingId = bookingId;
    }
}
