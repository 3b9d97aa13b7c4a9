/*
 * Connects the comfy screen's presenter to ComfyRepository. It loads floor plans for the
 * building's tenant, sends the map point the user chose, and sends a comfort command for that
 * point. It also saves the selected tab position in shared preferences. Each request reports back
 * through a matching success or error method on OnCallbackListener, which must be set before any
 * request runs. Floor-plan responses are filtered and split into parallel tab and image lists
 * wrapped in a ComfyViewModel.
 */
package com.dalteza.fusionapplication.feature.comfy.main;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.customview.tablist.TabItem;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.comfy.FloorPlanRequest;
import com.dalteza.fusionapplication.data.model.request.comfy.SetLocationRequest;
import com.dalteza.fusionapplication.data.model.request.comfy.SetUserLocationRequest;
import com.dalteza.fusionapplication.data.model.response.comfy.FloorPlanResponse;
import com.dalteza.fusionapplication.data.model.response.comfy.SetLocationResponse;
import com.dalteza.fusionapplication.data.model.response.comfy.SetUserLocationResponse;
import com.dalteza.fusionapplication.data.repository.ComfyRepository;
import com.dalteza.fusionapplication.feature.comfy.main.model.ComfyViewModel;
import com.dalteza.fusionapplication.feature.comfy.main.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class ComfyInteractor extends BaseInteractor {

    /**
     * This is passed as the message when a set-location response lacks a building name; its value
     * is null, so the listener receives no text.
     */
    private static final String SET_LOCATION_FAILED_ERROR = null;

    private final BuildingDataModel buildingDataModel;
    private final ComfyRepository comfyRepository;
    private final SharedPrefWrapper sharedPrefWrapper;

    private OnCallbackListener onCallbackListener;

    ComfyInteractor(BuildingDataModel buildingDataModel, ComfyRepository comfyRepository, SharedPrefWrapper sharedPrefWrapper) {
        this.buildingDataModel = buildingDataModel;
        this.comfyRepository = comfyRepository;
        this.sharedPrefWrapper = sharedPrefWrapper;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    void updateTabSelection(int position) {
        sharedPrefWrapper.saveComfyTabPosition(position);
    }

    /**
     * When no tab position has been saved yet, the first tab (0) is used.
     */
    int getDefaultTabPosition() {
        Integer position = sharedPrefWrapper.getComfyTabPosition();
        return position == null ? 0 : position;
    }

    void getFloorPlan() {
        // Floor plans are requested by the building's tenantID.
        comfyRepository.getFloorPlans(new FloorPlanRequest(buildingDataModel.tenantID), new RequestListener<CBREList<FloorPlanResponse>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetFloorPlanError(errorResponse);
            }

            @Override
            public void onSuccess(@Nullable CBREList<FloorPlanResponse> data) {
                // A success with null data produces no callback at all, so the presenter is not
                // told either way.
                if (data != null) {
                    onCallbackListener.onGetFloorPlanSuccess(mapToComfyViewModel(data));
                }
            }
        });
    }

    void requestPositionInfo(Point point, String floorPlanName) {
        // The request carries the tenant, the map point's x and y, and the floor plan's name.
        comfyRepository.setLocation(new SetLocationRequest(buildingDataModel.tenantID, point.x, point.y, floorPlanName),
                new RequestListener<SetLocationResponse>() {
                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        onCallbackListener.onRequestPositionError(errorResponse.errorMessage);
                    }

                    @Override
                    public void onSuccess(@Nullable SetLocationResponse data) {
                        // A response counts as a success only when it includes buildingFullname; a
                        // missing body or name is reported as a position error.
                        if (data == null || data.buildingFullname == null) {
                            onCallbackListener.onRequestPositionError(SET_LOCATION_FAILED_ERROR);
                        } else {
                            onCallbackListener.onRequestPositionSuccess();
                        }
                    }
                });
    }

    void requestUserControl(Point point, String floorPlanName, String comfyCommand) {
        // This sends the same point and floor plan as requestPositionInfo, plus the comfort
        // command.
        comfyRepository.setUserLocation(new SetUserLocationRequest(buildingDataModel.tenantID, point.x, point.y, floorPlanName, comfyCommand),
                new RequestListener<SetUserLocationResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onChangeComfyError(errorResponse.errorMessage);
            }

            @Override
            public void onSuccess(@Nullable SetUserLocationResponse data) {
                // A null body on success produces no callback.
                if (data != null) {
                    onCallbackListener.onChangeComfySuccess(data.successMessage);
                }
            }
        });
    }

    /**
     * Keeps only floor plans with allowComfyAction set, adding a tab and an image for each one at
     * the same index, so tab position i matches image i. For example, with three plans where the
     * middle one is disallowed, you get two tabs and two images, and position 1 refers to the
     * third plan.
     */
    private ComfyViewModel mapToComfyViewModel(CBREList<FloorPlanResponse> floorPlans) {
        List<TabItem> tabItemList = new ArrayList<>();
        List<ImageModel> imageModelList = new ArrayList<>();

        for (FloorPlanResponse response : floorPlans) {
            if (response.allowComfyAction) {
                tabItemList.add(new TabItem(response.name, response.comfyName));
                imageModelList.add(new ImageModel(response.imageURL, response.imageWidth, response.imageHeight));
            }
        }

        return new ComfyViewModel(imageModelList, tabItemList);
    }

    /**
     * There is one success and one error callback for each request: floor plans, position, and
     * comfort command.
     */
    interface OnCallbackListener {
        void onGetFloorPlanSuccess(ComfyViewModel comfyViewModel);

        void onGetFloorPlanError(ErrorResponse errorResponse);

        void onRequestPositionSuccess();

        void onRequestPositionError(String errorMessage);

        void onChangeComfySuccess(String message);

        void onChangeComfyError(String errorMessage);
    }

}
