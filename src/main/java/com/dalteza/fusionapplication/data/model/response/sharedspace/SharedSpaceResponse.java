/*
 * Holds the deserialized features and spaces lists of a shared-space reply and converts its spaces
 * into browse-list items priced in a given display currency.
 */
package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceItem;
import com.dalteza.fusionapplication.feature.sharedspace.browsespace.BrowseSpaceItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entire API response for a shared space request.
 */
public class SharedSpaceResponse implements Serializable {

    @SerializedName("features")
    public List<SharedSpaceFeature> features;
    @SerializedName("spaces")
    public List<SharedSpace> spaces;

    /**
     * Maps each space in order with a fresh BookSpaceItem and the given currency, so the result
     * has one item per space in the same order; spaces must not be null.
     */
    public List<BrowseSpaceItem> mapToBrowseSpaceItem(String displayCurrency) {
        List<BrowseSpaceItem> browseSpaceItems = new ArrayList<>();

        for (SharedSpace sharedSpace : spaces) {
            browseSpaceItems.add(sharedSpace.mapToBrowseSpaceItem(new BookSpaceItem(), displayCurrency));
        }

        return browseSpaceItems;
    }

    public SharedSpace getSharedSpaceWithId() {
        // returns the first space of the response
        return spaces.get(0);
    }
}
