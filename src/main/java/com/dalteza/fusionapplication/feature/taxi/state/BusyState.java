/*
 * Filter state that lists and marks only the very busy locations of the snapshot, titled with the
 * very-busy string; it takes all event handling from FilterViewState.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

import java.util.List;

class BusyState extends FilterViewState {

    BusyState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
    }

    @Override
    @NonNull
    List<LocationModel> getFilterLocations() {
        // Called from the FilterViewState constructor before this class's own constructor body, so
        // it may only use fields set by TaxiState.
        return taxiViewModel.busyLocations;
    }

    @Override
    @StringRes
    int getDisplayName() {
        return R.string.taxi_very_busy_text;
    }
}
