/*
 * Links the settings screen to SettingsRepository and WinHmsRepository. Each public method starts
 * a request, and its RequestListener turns the outcome into one call on the registered
 * OnCallbackListener. Null or empty payloads are reported as failures, so the success callbacks
 * receive data the caller can use. setOnCallbackListener must be called before a response arrives,
 * because the handlers use the listener without a null check. updateDefaultFloor reports nothing
 * back.
 */
package com.dalteza.fusionapplication.feature.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.response.settings.Floor;
import com.dalteza.fusionapplication.data.model.response.settings.FloorsResponse;
import com.dalteza.fusionapplication.data.model.response.settings.Group;
import com.dalteza.fusionapplication.data.model.response.settings.Groups;
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse;
import com.dalteza.fusionapplication.data.repository.SettingsRepository;
import com.dalteza.fusionapplication.data.repository.WinHmsRepository;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

import timber.log.Timber;

public class SettingsInteractor extends BaseInteractor {

    private final SettingsRepository repository;
    private final WinHmsRepository winHmsRepository;
    /**
     * Only one listener is held, and each call to setOnCallbackListener replaces it.
     */
    private OnCallbackListener onCallbackListener;

    public interface OnCallbackListener {
        void onGetInterestGroupsSuccess(List<Group> groups);
        void onGetInterestGroupsFailure();
        void onInterestGroupsUpdated();
        void onUpdateInterestGroupsFailure(@Nullable String errorMessage);

        void onGetFloorsSuccess(@NonNull List<Floor> floors, @Nullable String defaultFloorId);
        void onGetFloorsFailure();

        void onGetMyLedgerSuccess(@NonNull WinHmsLedgerResponse myLedger);
        void onGetMyLedgerFailure();
    }

    public SettingsInteractor(SettingsRepository repository, WinHmsRepository winHmsRepository) {
        this.repository = repository;
        this.winHmsRepository = winHmsRepository;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void getInterestGroups() {
        repository.getInterestGroups(new RequestListener<Groups>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetInterestGroupsFailure();
            }

            @Override
            public void onSuccess(@Nullable Groups data) {
                // A null response, a missing list or an empty list all count as failure, so the
                // success callback always gets at least one group.
                if (data == null || data.getGroups() == null || data.getGroups().size() == 0) {
                    onCallbackListener.onGetInterestGroupsFailure();
                } else {
                    onCallbackListener.onGetInterestGroupsSuccess(data.getGroups());
                }
            }
        });
    }

    public void updateInterestGroups(List<String> groupIds) {
        repository.updateInterestGroups(groupIds, new RequestListener<Object>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // The message is logged before being passed on; the failure callback accepts it as
                // nullable.
                Timber.e(errorResponse.errorMessage);
                onCallbackListener.onUpdateInterestGroupsFailure(errorResponse.errorMessage);
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                // Any successful response counts as an update; the payload is ignored.
                onCallbackListener.onInterestGroupsUpdated();
            }
        });
    }

    public void getFloors() {
        repository.getFloors(new RequestListener<FloorsResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetFloorsFailure();
            }

            @Override
            public void onSuccess(@Nullable FloorsResponse data) {
                // Whether the floor list is usable is decided by JavaUtil.isValidList. The default
                // floor ID is passed on even when it is null.
                if (data == null || !JavaUtil.isValidList(data.getFloors())) {
                    onCallbackListener.onGetFloorsFailure();
                } else {
                    onCallbackListener.onGetFloorsSuccess(data.getFloors(), data.getDefaultFloorId());
                }
            }
        });
    }

    /**
     * Both outcomes are ignored, so the listener never hears whether the default floor changed.
     */
    public void updateDefaultFloor(int floorId) {
        repository.updateDefaultFloor(floorId, new RequestListener<Object>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
            }

            @Override
            public void onSuccess(@Nullable Object data) {
            }
        });
    }

    /**
     * The building ID goes after the listener in getLedger's arguments, and a null payload is
     * reported as failure.
     */
    public void getMyLedger(String buildingId) {
        winHmsRepository.getLedger(new RequestListener<WinHmsLedgerResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetMyLedgerFailure();
            }

            @Override
            public void onSuccess(@Nullable WinHmsLedgerResponse data) {
                if (data != null) {
                    onCallbackListener.onGetMyLedgerSuccess(data);
                } else {
                    onCallbackListener.onGetMyLedgerFailure();
                }
            }
        }, buildingId);
    }
}
