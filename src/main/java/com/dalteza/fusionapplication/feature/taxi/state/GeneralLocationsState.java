/*
 * Filter state that lists every location, offers no clear option and has no title string. After
 * drawing, it also hides the loading indicator.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

import java.util.List;

class GeneralLocationsState extends FilterViewState {

    GeneralLocationsState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
        // Runs after FilterViewState has drawn the list, markers and selection.
        screen.hideLoading();
    }

    @Override
    @NonNull
    List<LocationModel> getFilterLocations() {
        return taxiViewModel.generalLocations;
    }

    @Override
    int getDisplayName() {
        // Zero means no string resource; it is still passed on to showTaxiFilterView.
        return 0;
    }
}
