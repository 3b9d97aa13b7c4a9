/*
 * Defines the events passed to TaxiState.execute: map readiness, the result of a location fetch,
 * camera and user interactions on the map, cards and filters, back navigation and onboarding
 * dismissal. Each event is a nested subclass, and states tell them apart with instanceof checks. A
 * new event therefore needs a branch in every state that should react to it. Otherwise it falls
 * through to TaxiState's shared handling, which returns the current state unchanged.
 */
package com.dalteza.fusionapplication.feature.taxi.state;

import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;
import com.google.android.gms.maps.GoogleMap;

public class Action {

    public static final class MapReady extends Action {
        /**
         * Package-private; InitViewState reads it to build MapSetupState.
         */
        final GoogleMap googleMap;

        public MapReady(GoogleMap googleMap) {
            this.googleMap = googleMap;
        }
    }

    public static final class GetLocationsSuccess extends Action {
        /**
         * A fresh snapshot; states that receive it build their next state on it instead of the
         * current one.
         */
        public final TaxiViewModel viewModel;

        public GetLocationsSuccess(TaxiViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }

    public static final class GetLocationFailed extends Action {
        /**
         * Handed to the screen's API error handler by TaxiState.
         */
        public final String errorMsg;

        public GetLocationFailed(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * The overview state draws its panel only when this event arrives.
     */
    public static final class MapCameraAnimateFinished extends Action {
    }

    public static final class QuietClick extends Action {
    }

    public static final class SomeDelayClick extends Action {
    }

    public static final class BusyClick extends Action {

    }

    public static final class LocationCardClick extends Action {
        public final LocationModel location;

        public LocationCardClick(LocationModel location) {
            this.location = location;
        }
    }

    public static final class ScrollToLocation extends Action {
        /**
         * Filter states zoom to the current locations and move the map to this location without
         * animation.
         */
        public final LocationModel location;

        public ScrollToLocation(LocationModel location) {
            this.location = location;
        }
    }

    public static final class MarkClick extends Action {
        public final LocationModel location;

        public MarkClick(LocationModel location) {
            this.location = location;
        }
    }

    public static final class RefreshClick extends Action {

    }

    public static final class ClearFilter extends Action {

    }

    public static final class BackPressed extends Action {
    }

    public static final class PermanentlyDismissOnboarding extends Action {
    }
}
