/*
 * Base of the taxi screen state machine: each state keeps the snapshot, screen and interactor, and
 * every constructor locks the screen until a subclass unlocks it. execute returns the next state,
 * which the caller keeps for the next event. This base version handles back, refresh, fetch
 * failure and onboarding dismissal for all states.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.feature.taxi.TaxiInteractor;
import com.dalteza.fusionapplication.feature.taxi.TaxiPresenter;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;

public abstract class TaxiState {

    /**
     * Most transitions hand this same object to the next state, so changes such as
     * selectedLocation carry over.
     */
    final TaxiViewModel taxiViewModel;
    final TaxiPresenter.Screen screen;
    final TaxiInteractor interactor;

    TaxiState(TaxiViewModel taxiViewModel, TaxiPresenter.Screen screen, TaxiInteractor interactor) {
        this.taxiViewModel = taxiViewModel;
        this.screen = screen;
        this.interactor = interactor;

        screen.lockScreen();
    }

    @CallSuper
    public TaxiState execute(@NonNull Action action) throws IllegalStateActionException {
        if (action instanceof Action.BackPressed) {
            return new ExitState(taxiViewModel, screen, interactor);
        } else if (action instanceof Action.RefreshClick) {
            screen.showLoading();
            interactor.getMarkers();
        } else if (action instanceof Action.GetLocationFailed) {
            screen.handleApiError(((Action.GetLocationFailed) action).errorMsg);
            screen.hideLoading();
            // No new state is built on failure, so the lock taken on entry is released here.
            screen.unLockScreen();
        } else if (action instanceof Action.PermanentlyDismissOnboarding) {
            interactor.dismissOnboardingPermanently();
        }
        return this;
    }
}
