/*
 * Base for states that show a subset of locations as a list and as map markers. Its constructor
 * draws the view in a fixed order: hide the overview panel, then show the filter list. The list
 * offers clearing for every subclass except GeneralLocationsState. Markers come next, then the
 * list and map move to any preselected location, and finally the screen unlocks. execute handles
 * selection and navigation for all filter states and passes anything else to TaxiState.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

import java.util.List;

public abstract class FilterViewState extends TaxiState {

    FilterViewState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);

        screen.hideTaxiOverview();
        // Both abstract methods are subclass overrides called during construction, so they must
        // not depend on fields the subclass sets itself.
        screen.showTaxiFilterView(getFilterLocations(), !(this instanceof GeneralLocationsState), getDisplayName());
        screen.showMapMarkers(getFilterLocations());

        // Callers set the selection before constructing, e.g. the first location of the chosen
        // list, or the previous selection found again after a refresh.
        if (taxiViewModel.selectedLocation != null) {
            screen.slideFilterListToLocation(taxiViewModel.selectedLocation);
            screen.setMapToLocation(taxiViewModel.selectedLocation, false);
        }

        // Undoes the lockScreen call made in the TaxiState constructor.
        screen.unLockScreen();
    }

    @NonNull
    abstract List<LocationModel> getFilterLocations();

    @StringRes
    abstract int getDisplayName();

    @CallSuper
    @Override
    public TaxiState execute(@NonNull Action action) {
        if (action instanceof Action.MarkClick) {
            // A marker tap records the selection and scrolls the list to it; the map is not moved.
            taxiViewModel.selectedLocation = ((Action.MarkClick)action).location;
            screen.slideFilterListToLocation(taxiViewModel.selectedLocation);
            return this;
        }

        if (action instanceof Action.LocationCardClick) {
            // A card tap animates the map to the card's location, then scrolls the list.
            screen.setMapToLocation(((Action.LocationCardClick) action).location, true);
            screen.slideFilterListToLocation(((Action.LocationCardClick) action).location);
            return this;
        }

        if (action instanceof Action.ScrollToLocation) {
            screen.zoomToCurrentLocations();
            screen.setMapToLocation(((Action.ScrollToLocation) action).location, false);
            return this;
        }

        if (action instanceof Action.ClearFilter) {
            // The overview's constructor clears selectedLocation, so the filter's selection is
            // dropped.
            return new TaxiOverviewState(taxiViewModel, screen, interactor);
        }

        if (action instanceof Action.GetLocationsSuccess) {
            final TaxiViewModel viewModel = ((Action.GetLocationsSuccess) action).viewModel;

            // The selection carries into the new snapshot, matched by markerId, but the next state
            // is always the full general list, whatever filter was shown.
            viewModel.compareAndRetrieveSelectedLocation(taxiViewModel.selectedLocation);

            return new GeneralLocationsState(viewModel, screen, interactor);
        }

        if (action instanceof Action.MapCameraAnimateFinished) {
            return this;
        }

        // Overrides the base back handling: back from a filter returns to the overview instead of
        // exiting.
        if (action instanceof Action.BackPressed) {
            return new TaxiOverviewState(taxiViewModel, screen, interactor);
        }

        return super.execute(action);
    }
}
