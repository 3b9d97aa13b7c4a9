/*
 * Filter state that lists and marks only the out-of-service locations, titled with the offline
 * string; all event handling comes from FilterViewState.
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

class NotInServiceState extends FilterViewState {

    NotInServiceState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
    }

    @Override
    @NonNull
    List<LocationModel> getFilterLocations() {
        // Called from the FilterViewState constructor before this class's own constructor body, so
        // only base fields are available.
        return taxiViewModel.outOfServiceLocations;
    }

    @Override
    @StringRes
    int getDisplayName() {
        return R.string.taxi_offline_text;
    }
}
