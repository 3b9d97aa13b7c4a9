/*
 * Final state: building it asks the screen to navigate back, and from then on every event is
 * ignored.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

class ExitState extends TaxiState {

    ExitState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        super(taxiViewModel, screen, interactor);
        // Runs after the TaxiState constructor has locked the screen; nothing here unlocks it.
        screen.navigateBack();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public TaxiState execute(@NonNull Action action) throws IllegalStateActionException {
        // Returns itself without calling super, so back, refresh and fetch results have no further
        // effect.
        return this;
    }
}
