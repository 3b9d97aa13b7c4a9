/*
 * Drives the comfy screen: it loads floor plans through the interactor, lets the user pick a floor
 * tab and a point on the map, then sends a temperature command for that point. Each request shows
 * a loading indicator, and each interactor callback hides it before updating the screen. comfyVM,
 * tabPosition and preSetLocation carry state between calls, so a temperature command goes out only
 * after plans have loaded, and it uses the last clicked map point.
 */
package com.dalteza.fusionapplication.feature.comfy.main;

import android.graphics.Point;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.customview.tablist.TabItem;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.feature.comfy.complete.ComfyCompleteViewModel;
import com.dalteza.fusionapplication.feature.comfy.main.model.ComfyViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

/**
 * Contains business logic of the comfy screen
 */
class ComfyPresenter extends BasePresenter implements ComfyInteractor.OnCallbackListener {

    interface Screen extends RefreshDisplay {
        void initTabView(List<TabItem> tabModelList);
        void displayFloorPlan(String floorPlanURL);
        void displayFloorPlanTutorial();
        void displayNoAvailableFloorPlan();
        void displayFloorPlanErrorView();
        void displayMapPositionErrorView();
        void displayMapControl(String selectedScale);
        void navigateToCompleteScreen(ComfyCompleteViewModel data);
    }

    private final Screen screen;
    private final ComfyInteractor interactor;
    /**
     * Set only by a floor-plan load that returns images; while null, tab clicks, map-control
     * display and temperature commands are skipped.
     */
    private ComfyViewModel comfyVM;
    /**
     * Indexes both imageList and tabModelList; the floor name and the scale text come from
     * tabModelList at this index.
     */
    private int tabPosition = 0;
    /**
     * Last point clicked on the map; null until the first click, and sent with every temperature
     * command.
     */
    private Point preSetLocation;
    /**
     * Colour of the last pressed temperature button, kept for the complete screen built by either
     * change-comfy callback.
     */
    @ColorRes private int actionColor;

    ComfyPresenter(Screen screen, ComfyInteractor interactor) {
        this.screen = screen;
        this.interactor = interactor;
    }

    void onViewCreated() {
        getFloorPlan();
    }

    void onTabClicked(int position) {
        // Ignores clicks before plans load and positions past the end of imageList, e.g. position
        // 2 with two images.
        if (comfyVM != null && JavaUtil.isValidList(comfyVM.imageList) && comfyVM.imageList.size() > position) {
            screen.displayFloorPlan(comfyVM.imageList.get(position).imageURL);
            screen.displayFloorPlanTutorial();
            tabPosition = position;
            interactor.updateTabSelection(tabPosition);
        }
    }

    /**
     * Feeling too hot sends "cool" and feeling too cold sends "warm".
     */
    void onTooHotClicked() {
        changeTemperature("cool", R.color.comfy_too_hot);
    }

    void onIamComfyClicked() {
        changeTemperature("comfy", R.color.comfy_comfortable);
    }

    void onTooColdClicked() {
        changeTemperature("warm", R.color.comfy_too_cold);
    }

    void onMapClick(Point position) {
        // Read from the current tab and null if plans have not loaded; the position request is
        // sent regardless.
        String preSelectedFloorName = getPreSelectedFloorName();

        preSetLocation = position;
        screen.showLoading();
        interactor.requestPositionInfo(preSetLocation, preSelectedFloorName);
    }

    // Callback
    @Override
    public void onGetFloorPlanSuccess(ComfyViewModel comfyVM) {
        screen.hideLoading();
        if (JavaUtil.isValidList(comfyVM.imageList)) {
            int tabPosition = interactor.getDefaultTabPosition();
            // Falls back to the first tab when the default is out of range, e.g. default 3 with
            // two images gives 0; tabModelList must have an entry at that index.
            this.tabPosition = tabPosition < comfyVM.imageList.size() ? tabPosition : 0;
            comfyVM.tabModelList.get(this.tabPosition).selected = true;
            screen.initTabView(comfyVM.tabModelList);
            screen.displayFloorPlan(comfyVM.imageList.get(this.tabPosition).imageURL);
            screen.displayFloorPlanTutorial();
            // Kept only after the screen is set up from it; on an empty list any earlier model
            // stays.
            this.comfyVM = comfyVM;
        } else {
            screen.displayNoAvailableFloorPlan();
        }
    }

    @Override
    public void onGetFloorPlanError(ErrorResponse errorResponse) {
        screen.hideLoading();
        screen.showError(errorResponse.errorMessage);
        screen.displayFloorPlanErrorView();
    }

    @Override
    public void onRequestPositionSuccess() {
        screen.hideLoading();
        if (comfyVM != null
                && JavaUtil.isValidList(comfyVM.tabModelList)
                && comfyVM.tabModelList.size() > tabPosition) {
            // The selected tab's display text is passed as the map scale.
            screen.displayMapControl(comfyVM.tabModelList.get(tabPosition).displayText);
        }
    }

    @Override
    public void onRequestPositionError(String errorMsg) {
        screen.hideLoading();
        screen.showError(errorMsg);
        screen.displayMapPositionErrorView();
    }

    @Override
    public void onChangeComfySuccess(String message) {
        screen.hideLoading();
        screen.navigateToCompleteScreen(new ComfyCompleteViewModel(message, true, actionColor));
    }

    @Override
    public void onChangeComfyError(String errorMsg) {
        screen.hideLoading();
        screen.navigateToCompleteScreen(new ComfyCompleteViewModel(errorMsg, false, actionColor));
    }

    // Privates
    private void changeTemperature(@NonNull String command, @ColorRes int actionColor) {
        // Stored before the floor check, so it changes even when no command is sent.
        this.actionColor = actionColor;
        String preSelectedFloorName = getPreSelectedFloorName();
        // With no loaded floor name, no loading indicator is shown and no command is sent;
        // preSetLocation may still be null here.
        if (JavaUtil.isValidStr(preSelectedFloorName)) {
            screen.showLoading();
            interactor.requestUserControl(preSetLocation, preSelectedFloorName, command);
        }
    }

    private void getFloorPlan() {
        screen.showLoading();
        interactor.getFloorPlan();
    }

    @Nullable
    private String getPreSelectedFloorName() {
        if (comfyVM != null
                && JavaUtil.isValidList(comfyVM.tabModelList)
                && comfyVM.tabModelList.size() > tabPosition) {
            return comfyVM.tabModelList.get(tabPosition).floorName;
        }
        return null;
    }
}
