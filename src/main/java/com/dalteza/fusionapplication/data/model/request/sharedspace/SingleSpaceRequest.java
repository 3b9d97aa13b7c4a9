/*
 * Immutable serializable wrapper around a single space id.
 */
package com.dalteza.fusionapplication.data.model.request.sharedspace;

import java.io.Serializable;

public class SingleSpaceRequest implements Serializable {

    public final String spaceId;

    public SingleSpaceRequest(String spaceId) {
        this.spaceId = spaceId;
    }
}
