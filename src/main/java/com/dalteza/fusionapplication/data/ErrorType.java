package com.dalteza.fusionapplication.data;

/**
 * Local error codes are negative. They travel in ErrorResponse alongside server status codes.
 */
public enum ErrorType {
    /**
     * Request could not be completed (network error)
     */
    ERROR_CONNECTION(-10),

    /**
     * Server returned no usable response
     */
    ERROR_SERVER(-20),

    /**
     * Json parsing error
     */
    ERROR_PARSE(-30),

    /**
     * Validation error
     */
    ERROR_VALIDATION(-40);

    ErrorType(int numVal) {
        this.numVal = numVal;
    }

    private final int numVal;

    public int getNumVal() {
        return numVal;
    }
}
