/*
 * Filter state that lists and marks only the locations with some delay, titled with the busy
 * string; all event handling comes from FilterViewState.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

import java.util.List;

class SomeDelayState extends FilterViewState {

    SomeDelayState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
    }

    @Override
    @NonNull
    List<LocationModel> getFilterLocations() {
        // Called during FilterViewState construction, so it may only use fields set by TaxiState.
        return taxiViewModel.someDelayLocations;
    }

    @Override
    int getDisplayName() {
        return R.string.taxi_busy_text;
    }
}
