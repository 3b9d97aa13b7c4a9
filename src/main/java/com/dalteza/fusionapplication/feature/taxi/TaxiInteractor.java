/*
 * Fetches taxi markers from the repository and turns each TaxiDataModel into a LocationModel with
 * a station status, a vehicle kind, two progress bars and an image label. It then groups the
 * models by status into the lists, overview rows and filter banner flags of one TaxiViewModel.
 * Results and errors go back through the OnCallbackListener given to setListener, which must be
 * set before getMarkers or determineTutorialScreenShowing runs because neither checks it for null.
 * The same listener receives the tutorial request, which depends on a flag read from and cleared
 * in shared preferences under the key taxi_onboarding.
 */
package com.dalteza.fusionapplication.feature.taxi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.taxi.TaxiDataModel;
import com.dalteza.fusionapplication.data.repository.TaxiRepository;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiViewModel;
import com.dalteza.fusionapplication.feature.taxi.model.VehicleStatus;
import com.dalteza.fusionapplication.feature.taxi.view.banner.FilterBannerViewModel;
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.NoLocationItem;
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.TaxiSectionHeaderItem;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiProgressViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;
import java.util.List;

public class TaxiInteractor extends BaseInteractor {
    private final TaxiRepository repository;
    /**
     * The one receiver of all callbacks; the repository callbacks read this field when they fire,
     * so replacing it also redirects a request already in flight.
     */
    private OnCallbackListener listener;
    private final ResourceWrapper resourceWrapper;
    private final SharedPrefWrapper sharedPrefWrapper;

    TaxiInteractor(TaxiRepository repository, ResourceWrapper resourceWrapper,
                   SharedPrefWrapper sharedPrefWrapper) {
        this.repository = repository;
        this.resourceWrapper = resourceWrapper;
        this.sharedPrefWrapper = sharedPrefWrapper;
    }

    interface OnCallbackListener {
        void getMarkersSuccess(TaxiViewModel data);

        void getMarkersError(String errorMsg);

        void showTutorialScreen();
    }

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Only the error's errorMessage text is passed on; a success is fully mapped inside the
     * callback before the listener sees it.
     */
    public void getMarkers() {
        repository.getMarkers(new RequestListener<CBREList<TaxiDataModel>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                listener.getMarkersError(errorResponse.errorMessage);
            }

            @Override
            public void onSuccess(@Nullable CBREList<TaxiDataModel> data) {
                listener.getMarkersSuccess(mapToLocationModel(data));
            }
        });
    }

    /**
     * Builds every derived list in one pass. Each model lands in exactly one status list because
     * mapToStationStatus returns only these four values, and allCars is then rebuilt in the fixed
     * order idle, busy, very busy, offline, whatever order the server used. Null data gives empty
     * lists, an empty overview with no headers, and a banner built from three empty lists.
     */
    private TaxiViewModel mapToLocationModel(@Nullable CBREList<TaxiDataModel> data) {
        List<LocationModel> busyCars = new ArrayList<>();
        List<LocationModel> veryBusyCars = new ArrayList<>();
        List<LocationModel> noInfoCars = new ArrayList<>();
        List<LocationModel> idleCars = new ArrayList<>();
        List<LocationModel> allCars = new ArrayList<>();
        List<BaseItem> overviewList = new ArrayList<>();
        if (data != null) {
            for (TaxiDataModel item : data) {
                LocationModel model = new LocationModel();
                model.markerId = item.markerId;
                model.latitude = item.latitude;
                model.longitude = item.longitude;
                // Status and vehicleStatus must be set before the two progress models below, which
                // branch on both.
                model.status = mapToStationStatus(item.color, item.status);
                model.vehicleStatus = VehicleStatus.map(item.vehicleType);
                model.peopleProgress = mapToPeopleProgress(model.status,
                        model.vehicleStatus, item);
                model.taxiProgress = mapToTaxiProgress(model.status,
                        model.vehicleStatus, item);
                model.name = item.name;
                model.address = item.address;
                model.imageUrl = item.imageUrl;
                // Only a VEHICLE entry is labelled as a taxi stand; every other VehicleStatus gets
                // the street pickup label.
                model.imageStatus = model.vehicleStatus == VehicleStatus.VEHICLE ? R.string.taxi_stand_text :
                        R.string.taxi_street_pickup_text;
                StationStatus status = model.status;

                if (status == StationStatus.IDLE) {
                    idleCars.add(model);
                } else if (status == StationStatus.BUSY) {
                    busyCars.add(model);
                } else if (status == StationStatus.VERY_BUSY) {
                    veryBusyCars.add(model);
                } else if (status == StationStatus.OFFLINE) {
                    noInfoCars.add(model);
                }
            }
            allCars = new ArrayList<>(idleCars);
            allCars.addAll(busyCars);
            allCars.addAll(veryBusyCars);
            allCars.addAll(noInfoCars);

            // Each of the first three sections always gets a header followed by its entries or a
            // single NoLocationItem placeholder, so 2 idle, 0 busy, 1 very busy and 0 offline give
            // seven rows: idle header, two idle models, busy header, placeholder, very busy
            // header, one very busy model.
            overviewList.add(new TaxiSectionHeaderItem(R.string.taxi_idle_text));
            if (JavaUtil.isValidList(idleCars)) {
                overviewList.addAll(idleCars);
            } else {
                overviewList.add(new NoLocationItem());
            }

            overviewList.add(new TaxiSectionHeaderItem(R.string.taxi_busy_text));
            if (JavaUtil.isValidList(busyCars)) {
                overviewList.addAll(busyCars);
            } else {
                overviewList.add(new NoLocationItem());
            }

            overviewList.add(new TaxiSectionHeaderItem(R.string.taxi_very_busy_text));
            if (JavaUtil.isValidList(veryBusyCars)) {
                overviewList.addAll(veryBusyCars);
            } else {
                overviewList.add(new NoLocationItem());
            }

            // The offline section is only shown when it has entries
            if (JavaUtil.isValidList(noInfoCars)) {
                overviewList.add(new TaxiSectionHeaderItem(R.string.taxi_offline_text));
                overviewList.addAll(noInfoCars);
            }
        }

        // Built outside the null check so the view model always has a banner; each flag is whether
        // JavaUtil.isValidList accepts that list, and offline entries get no flag.
        FilterBannerViewModel filterBanner = new FilterBannerViewModel(
                JavaUtil.isValidList(idleCars), JavaUtil.isValidList(busyCars),
                JavaUtil.isValidList(veryBusyCars));

        return new TaxiViewModel(allCars, idleCars, busyCars, veryBusyCars, noInfoCars,
                overviewList, filterBanner);
    }

    /**
     * Service state wins over colour: out_of_service or road_closure, in any letter case, forces
     * OFFLINE. Otherwise the colour is matched exactly, so only lower-case green, yellow and red
     * map to IDLE, BUSY and VERY_BUSY, and anything else, such as Green, falls back to OFFLINE.
     */
    private StationStatus mapToStationStatus(String locationColor, String stationStatus) {
        if (stationStatus.equalsIgnoreCase("out_of_service")) {
            return StationStatus.OFFLINE;
        } else if (stationStatus.equalsIgnoreCase("road_closure")) {
            return StationStatus.OFFLINE;
        }

        switch (locationColor) {
            case "green":
                return StationStatus.IDLE;
            case "yellow":
                return StationStatus.BUSY;
            case "red":
                return StationStatus.VERY_BUSY;
            default:
                return StationStatus.OFFLINE;
        }
    }

    /**
     * Offline stations and non-vehicle entries both get an empty bar with the not-available text,
     * but only non-vehicle entries use the disabled icon and colour. For a VEHICLE entry the fill
     * is peopleLevel over five, so a level of 3 gives 0.6, and peopleCountDescription fills both
     * text arguments.
     */
    private TaxiProgressViewModel mapToPeopleProgress(StationStatus stationStatus,
                                                      VehicleStatus vehicleType,
                                                      TaxiDataModel item) {
        if (stationStatus == StationStatus.OFFLINE) {
            return new TaxiProgressViewModel(
                    R.drawable.ic_people_group_icon,
                    0.0f,
                    resourceWrapper.getString(R.string.taxi_no_info_na_text),
                    "",
                    "",
                    R.color.text_color);
        }

        if (vehicleType == VehicleStatus.VEHICLE) {
            return new TaxiProgressViewModel(
                    R.drawable.ic_people_group_icon,
                    item.peopleLevel / 5.0f,
                    item.peopleCountDescription,
                    item.peopleCountDescription,
                    resourceWrapper.getString(R.string.taxi_filter_card_people_wait_end_display),
                    R.color.text_color);
        } else {
            return new TaxiProgressViewModel(
                    R.drawable.ic_people_group_disabled,
                    0.0f,
                    resourceWrapper.getString(R.string.taxi_no_info_na_text),
                    "",
                    "",
                    R.color.taxi_progress_bar_disabled_status_display);
        }
    }

    /**
     * Unlike the people bar, the taxi bar is filled for every station that is not offline,
     * whatever its vehicle kind, and the two online branches differ only in the end text, stand
     * versus nearby. A taxiLevel of 5 gives 1.0. Offline stations get an empty bar with the
     * not-available and offline texts.
     */
    private TaxiProgressViewModel mapToTaxiProgress(StationStatus stationStatus,
                                                    VehicleStatus vehicleType,
                                                    TaxiDataModel item) {
        if (stationStatus == StationStatus.OFFLINE) {
            return new TaxiProgressViewModel(
                    R.drawable.ic_car,
                    0.0f,
                    resourceWrapper.getString(R.string.taxi_no_info_na_text),
                    resourceWrapper.getString(R.string.taxi_offline_text),
                    "",
                    R.color.text_color);
        }

        if (vehicleType == VehicleStatus.VEHICLE) {
            return new TaxiProgressViewModel(
                    R.drawable.ic_car,
                    item.taxiLevel / 5.0f,
                    item.taxiCountDescription,
                    item.taxiCountDescription,
                    resourceWrapper.getString(R.string.taxi_filter_card_taxi_stand_end_display),
                    R.color.text_color);
        } else {
            return new TaxiProgressViewModel(
                    R.drawable.ic_car,
                    item.taxiLevel / 5.0f,
                    item.taxiCountDescription,
                    item.taxiCountDescription,
                    resourceWrapper.getString(R.string.taxi_filter_card_vehicle_nearby_end_display),
                    R.color.text_color);
        }
    }

    /**
     * Each call triggers the tutorial again while the stored flag is true, until
     * dismissOnboardingPermanently stores false.
     */
    public void determineTutorialScreenShowing() {
        if (sharedPrefWrapper.getOnboardState("taxi_onboarding")) {
            listener.showTutorialScreen();
        }
    }

    /**
     * Writes false under the same key that determineTutorialScreenShowing reads, so later checks
     * stop asking for the tutorial.
     */
    public void dismissOnboardingPermanently() {
        sharedPrefWrapper.setOnboardState(false, "taxi_onboarding");
    }
}
