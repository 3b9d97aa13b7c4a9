/*
 * Filter state that lists and marks only the quiet locations, titled with the idle string; all
 * event handling comes from FilterViewState.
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

class QuietState extends FilterViewState {

    QuietState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
    }

    @Override
    @NonNull
    List<LocationModel> getFilterLocations() {
        // Called during FilterViewState construction, so it may only use fields set by TaxiState.
        return taxiViewModel.quietLocations;
    }

    @Override
    @StringRes
    int getDisplayName() {
        return R.string.taxi_idle_text;
    }
}
