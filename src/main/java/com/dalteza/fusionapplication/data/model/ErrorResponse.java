/*
 * Immutable pair of a numeric error code and an optional message, both set once in the
 * constructor.
 */
package com.dalteza.fusionapplication.data.model;

import androidx.annotation.Nullable;

public class ErrorResponse {

    public final int errorCode;
    @Nullable
    public final String errorMessage;

    public ErrorResponse(int errorCode, @Nullable String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
