/*
 * Carries one snapshot of fetched taxi locations: the full list, four lists split by status, the
 * items for the overview panel and the filter banner state. It also holds the selected location.
 * States pass one snapshot along and read the selection from it. A successful fetch replaces the
 * snapshot, and the selection can be carried across by finding the previous selection in the new
 * full list.
 */
package com.dalteza.fusionapplication.feature.taxi.model;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.feature.taxi.view.banner.FilterBannerViewModel;

import java.io.Serializable;
import java.util.List;

public class TaxiViewModel implements Serializable {

    public final List<LocationModel> generalLocations;
    public final List<LocationModel> quietLocations;
    public final List<LocationModel> someDelayLocations;
    public final List<LocationModel> busyLocations;
    public final List<LocationModel> outOfServiceLocations;
    public final List<BaseItem> overViewList;
    public final FilterBannerViewModel states;
    @Nullable
    public LocationModel selectedLocation;

    public TaxiViewModel(List<LocationModel> generalLocations,
                         List<LocationModel> quietLocations,
                         List<LocationModel> someDelayLocations,
                         List<LocationModel> busyLocations,
                         List<LocationModel> outOfServiceLocations,
                         List<BaseItem> overViewList,
                         FilterBannerViewModel states) {
        this.generalLocations = generalLocations;
        this.quietLocations = quietLocations;
        this.someDelayLocations = someDelayLocations;
        this.busyLocations = busyLocations;
        this.outOfServiceLocations = outOfServiceLocations;
        this.overViewList = overViewList;
        this.states = states;
        selectedLocation = null;
    }

    /**
     * indexOf relies on LocationModel.equals, so the match is by markerId. The instance taken from
     * this list is kept, so fresher field values replace the old ones. For example, a previous
     * selection with the same markerId as the entry at index 2 selects generalLocations.get(2); if
     * no entry matches, the selection is cleared.
     */
    public void compareAndRetrieveSelectedLocation(LocationModel previousSelectedLocation) {

        final int selectedLocationIndex = generalLocations.indexOf(previousSelectedLocation);
        selectedLocation = selectedLocationIndex >= 0
                ? generalLocations.get(selectedLocationIndex)
                : null;
    }
}
