/*
 * Drives the taxi map screen as a state machine: each user event and each interactor result
 * becomes an Action, which goes to the current TaxiState, and that state's execute returns the
 * state that replaces it. The states, starting from InitViewState, hold the Screen and the
 * interactor and decide which Screen methods to call. onViewCreated must run before any other
 * event, because handleAction uses currentState without a null check. Only the tutorial callback
 * bypasses the states and goes straight to the screen.
 */
package com.dalteza.fusionapplication.feature.taxi;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;
import com.dalteza.fusionapplication.feature.taxi.state.Action;
import com.dalteza.fusionapplication.feature.taxi.state.InitViewState;
import com.dalteza.fusionapplication.feature.taxi.state.TaxiState;
import com.dalteza.fusionapplication.feature.taxi.view.banner.FilterBannerViewModel;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public class TaxiPresenter extends BasePresenter implements TaxiInteractor.OnCallbackListener {
    private final Screen screen;
    /**
     * Only the state returned by the last execute receives the next action.
     */
    private TaxiState currentState;
    private final TaxiInteractor interactor;

    public interface Screen extends RefreshDisplay {
        void initMap(@NonNull GoogleMap googleMap);

        void initView(View view);

        void unLockScreen();

        void lockScreen();

        void setMapToLocation(LocationModel locationModel, boolean isZoomClose);

        void showTaxiFilterView(List<LocationModel> locations, boolean isRefresh,
                                @StringRes int titleTextId);

        void hideTaxiFilterView();

        void handleApiError(String errorMsg);

        void navigateBack();

        void showMapMarkers(List<LocationModel> locations);

        void slideFilterListToLocation(LocationModel locationModel);

        void zoomToCurrentLocations();

        void showTaxiOverview(List<BaseItem> taxiModels, FilterBannerViewModel filterBanner);

        void hideTaxiOverview();

        void showTutorialScreen();
    }

    TaxiPresenter(Screen screen, TaxiInteractor interactor) {
        this.screen = screen;
        this.interactor = interactor;
    }

    void onViewCreated(View view) {
        // A second call drops the current state and starts again from the initial state.
        currentState = new InitViewState(view, null, screen, interactor);
    }

    void onHardwareBackPressed() {
        handleAction(new Action.BackPressed());
    }

    void onRefreshClick() {
        handleAction(new Action.RefreshClick());
    }

    void onMapReady(GoogleMap googleMap) {
        handleAction(new Action.MapReady(googleMap));
    }

    void onMarkerClicked(LocationModel selectedModel) {
        handleAction(new Action.MarkClick(selectedModel));
    }

    void onCameraAnimateFinished() {
        handleAction(new Action.MapCameraAnimateFinished());
    }

    void onQuietClick() {
        handleAction(new Action.QuietClick());
    }

    void onSomeDelayClick() {
        handleAction(new Action.SomeDelayClick());
    }

    void onBusyClick() {
        handleAction(new Action.BusyClick());
    }

    void onLocationClick(LocationModel locationModel) {
        handleAction(new Action.LocationCardClick(locationModel));
    }

    void onScrollToLocation(LocationModel locationModel) {
        handleAction(new Action.ScrollToLocation(locationModel));
    }

    void onClearFilterClick() {
        handleAction(new Action.ClearFilter());
    }

    /**
     * Interactor results come back through handleAction like user events, so whichever state is
     * active when the response arrives decides how it is shown.
     */
    @Override
    public void getMarkersSuccess(TaxiViewModel data) {
        handleAction(new Action.GetLocationsSuccess(data));
    }

    @Override
    public void getMarkersError(String errorMsg) {
        handleAction(new Action.GetLocationFailed(errorMsg));
    }

    /**
     * Forwarded directly and leaves currentState unchanged.
     */
    @Override
    public void showTutorialScreen() {
        screen.showTutorialScreen();
    }

    /**
     * All transitions happen here; a state that returns itself from execute simply stays active.
     */
    private void handleAction(Action action) {
        currentState = currentState.execute(action);
    }

    void permanentlyDismissOnboarding() {
        handleAction(new Action.PermanentlyDismissOnboarding());
    }
}
