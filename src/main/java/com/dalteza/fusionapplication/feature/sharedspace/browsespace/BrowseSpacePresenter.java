/*
 * Connects the browse fragment to BrowseSpaceInteractor. Each request method shows loading on the
 * display, if one is attached, and then calls the interactor. Each callback hides loading and then
 * shows the spaces or the error. Every use of the nullable display is guarded, so late results
 * with no view attached are dropped. A single-space result is wrapped into a one-element list, so
 * the display needs only one showSpaces method.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;

import java.util.ArrayList;
import java.util.List;

public class BrowseSpacePresenter extends BasePresenter implements BrowseSpaceInteractor.OnCallbackListener {

    interface Display extends RefreshDisplay {
        void showSpaces(@NonNull List<BrowseSpaceItem> spaceItems, @NonNull List<SharedSpaceFeature> features);
    }

    @Nullable
    protected Display display;
    private final BrowseSpaceInteractor browseSpaceInteractor;

    BrowseSpacePresenter(BrowseSpaceInteractor browseSpaceInteractor) {
        this.browseSpaceInteractor = browseSpaceInteractor;
    }

    @Override
    public void onSpaceListError(String errorMessage) {
        if (display != null) {
            display.hideLoading();
            display.showError(errorMessage);
        }
    }

    @Override
    public void onSpaceItemError(String errorMessage) {
        if (display != null) {
            display.hideLoading();
            display.showError(errorMessage);
        }
    }

    @Override
    public void onSpaceItemSuccess(BrowseSpaceItem spaceItem) {
        // Wraps the single result so it goes through the same showSpaces path as a full list. Here
        // the features come from the item itself, not from a separate response list.
        List<BrowseSpaceItem> browseSpaceItemList = new ArrayList<>();
        browseSpaceItemList.add(spaceItem);

        if (display != null) {
            display.hideLoading();
            display.showSpaces(browseSpaceItemList, spaceItem.features);
        }
    }

    @Override
    public void onSpaceListSuccess(@NonNull List<BrowseSpaceItem> spaceItems, @NonNull List<SharedSpaceFeature> features) {
        if (display != null) {
            display.hideLoading();
            display.showSpaces(spaceItems, features);
        }
    }

    /**
     * Overloads the FilterSelections version below. Because of that, a bare null argument would be
     * ambiguous to the compiler, so callers pass typed variables.
     */
    void getSpaceList(@Nullable String spaceCategory) {
        if (display != null) {
            display.showLoading();
        }
        browseSpaceInteractor.getSpaceList(spaceCategory);
    }

    void getSpaceItem(String spaceId) {
        if (display != null) {
            display.showLoading();
        }
        browseSpaceInteractor.getSpace(spaceId);
    }

    public void getSpaceList(@Nullable FilterSelections filterSelections) {
        if (display != null) display.showLoading();
        // A null filter is handled in the interactor, which falls back to the unfiltered list.
        browseSpaceInteractor.getFilteredSpaceList(filterSelections);
    }
}
