/*
 * Entry state: shows loading and sets up the view from the given root view, then waits for the
 * map. Only MapReady moves on, to MapSetupState; other events get TaxiState's shared handling.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

public class InitViewState extends TaxiState {

    public InitViewState(View rv, TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
        screen.showLoading();
        screen.initView(rv);
    }

    @Nullable
    @Override
    public TaxiState execute(@NonNull Action action) {
        if (action instanceof Action.MapReady) {
            // The map is not kept here; it goes straight to the next state.
            return new MapSetupState(((Action.MapReady) action).googleMap, taxiViewModel, screen, interactor);
        }
        return super.execute(action);
    }
}
