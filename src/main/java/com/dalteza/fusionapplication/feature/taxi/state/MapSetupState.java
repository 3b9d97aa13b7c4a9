/*
 * Sets up the map, requests the markers and starts the tutorial check, then waits for the fetch
 * result. A successful fetch moves to the overview built on the fetched snapshot. A failure is
 * handled by TaxiState: it shows the error and unlocks the screen, but this state stays current.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;
import com.google.android.gms.maps.GoogleMap;

public class MapSetupState extends TaxiState {

    MapSetupState(GoogleMap newMap, TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);

        screen.initMap(newMap);
        interactor.getMarkers();
        interactor.determineTutorialScreenShowing();
    }

    @Override
    public TaxiState execute(@NonNull Action action) {
        if (action instanceof Action.GetLocationsSuccess) {
            final TaxiViewModel viewModel = ((Action.GetLocationsSuccess)action).viewModel;

            // The snapshot given at construction is dropped; the overview is built on the fetched
            // one.
            return new TaxiOverviewState(viewModel, screen, interactor);
        }

        return super.execute(action);
    }
}
