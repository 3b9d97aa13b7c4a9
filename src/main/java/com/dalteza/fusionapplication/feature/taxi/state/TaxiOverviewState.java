/*
 * Shows every location as markers with no filter list, and routes taps into the filter states.
 * Entering clears the selection. Each filter click preselects the first location of its list, or
 * null when the list is empty, before building the filter state, whose constructor reads that
 * selection. A card click picks the filter state from the card's station status. The overview
 * panel itself is drawn only once a camera animation finishes.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

public class TaxiOverviewState extends TaxiState {

    TaxiOverviewState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);

        // Clears any selection left by an earlier filter state, since the snapshot object is
        // passed on between states.
        taxiViewModel.selectedLocation = null;

        screen.showMapMarkers(taxiViewModel.generalLocations);
        screen.hideTaxiFilterView();
        screen.hideLoading();
        screen.unLockScreen();
    }

    @Override
    public TaxiState execute(@NonNull Action action) {
        if (action instanceof Action.MarkClick) {
            taxiViewModel.selectedLocation = ((Action.MarkClick) action).location;
            // A marker tap opens the full general list focused on the tapped location.
            return new GeneralLocationsState(taxiViewModel, screen, interactor);
        }

        if (action instanceof Action.QuietClick) {
            // Set before construction because the FilterViewState constructor reads it to move the
            // list and map.
            taxiViewModel.selectedLocation = getFirstLocation(taxiViewModel.quietLocations);
            return new QuietState(taxiViewModel, screen, interactor);
        }

        if (action instanceof Action.SomeDelayClick) {
            taxiViewModel.selectedLocation = getFirstLocation(taxiViewModel.someDelayLocations);
            return new SomeDelayState(taxiViewModel, screen, interactor);
        }

        if (action instanceof Action.BusyClick) {
            taxiViewModel.selectedLocation = getFirstLocation(taxiViewModel.busyLocations);
            return new BusyState(taxiViewModel, screen, interactor);
        }

        if (action instanceof Action.LocationCardClick) {
            return locationToFilterState(((Action.LocationCardClick) action).location, action);
        }

        if (action instanceof Action.GetLocationsSuccess) {
            final TaxiViewModel viewModel = ((Action.GetLocationsSuccess) action).viewModel;
            // A refresh rebuilds the overview on the new snapshot, with no selection kept.
            return new TaxiOverviewState(viewModel, screen, interactor);
        }

        if (action instanceof Action.MapCameraAnimateFinished) {
            // Draws the panel from the current snapshot's overview items and banner state.
            screen.showTaxiOverview(taxiViewModel.overViewList, taxiViewModel.states);
            return this;
        }

        if (action instanceof Action.ScrollToLocation) {
            // Consumed here with no effect on the overview.
            return this;
        }

        if (action instanceof Action.PermanentlyDismissOnboarding) {
            interactor.dismissOnboardingPermanently();
            return this;
        }

        return super.execute(action);
    }

    /**
     * Sets the selection first, since the chosen state's constructor reads it. Maps IDLE to
     * QuietState, BUSY to SomeDelayState, VERY_BUSY to BusyState and OFFLINE to NotInServiceState.
     */
    private TaxiState locationToFilterState(LocationModel location, Action action) {
        taxiViewModel.selectedLocation = location;
        switch (location.status) {
            case IDLE:
                return new QuietState(taxiViewModel, screen, interactor);
            case BUSY:
                return new SomeDelayState(taxiViewModel, screen, interactor);
            case VERY_BUSY:
                return new BusyState(taxiViewModel, screen, interactor);
            case OFFLINE:
                return new NotInServiceState(taxiViewModel, screen, interactor);
            default:
                // Any other status clears the selection again; the card click then reaches
                // TaxiState, which returns this state unchanged.
                taxiViewModel.selectedLocation = null;
                return super.execute(action);
        }
    }

    @Nullable
    private LocationModel getFirstLocation(List<LocationModel> locations) {
        // Example: an empty busy list gives null, so BusyState opens without moving the list or
        // map.
        return JavaUtil.isValidList(locations) ? locations.get(0) : null;
    }

}
