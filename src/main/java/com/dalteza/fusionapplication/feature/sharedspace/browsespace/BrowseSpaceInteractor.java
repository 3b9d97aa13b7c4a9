/*
 * Fetches shared spaces from the repository, maps each response into BrowseSpaceItem values priced
 * in the display currency, and reports through one OnCallbackListener. There are three entry
 * points: a category list, a filtered list and a single space by id. The list requests report
 * through onSpaceList callbacks and the single-space request through onSpaceItem callbacks. A null
 * response body becomes the shared invalid-server-data error message. The list paths call the
 * listener directly, while getSpace skips reporting when no listener is set, so the listener is
 * set right after construction in the shown wiring.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SingleSpaceRequest;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceResponse;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

class BrowseSpaceInteractor extends BaseInteractor {

    private final SharedSpacesRepository spacesRepository;
    private OnCallbackListener onCallbackListener;
    /**
     * The currency symbol applied by every mapper call; it is fixed for the interactor's lifetime.
     */
    private final String displayCurrency;

    BrowseSpaceInteractor(SharedSpacesRepository repository, String displayCurrency) {
        this.spacesRepository = repository;
        this.displayCurrency = displayCurrency;
    }

    void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * A null category goes straight to the repository. getFilteredSpaceList also ends up here when
     * it has no filter.
     */
    void getSpaceList(@Nullable String spaceCategory) {
        spacesRepository.getSharedSpaces(spaceCategory, new RequestListener<SharedSpaceResponse>() {

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onSpaceListError(errorResponse.errorMessage);
            }

            @Override
            public void onSuccess(@Nullable SharedSpaceResponse response) {
                if (response != null) {
                    // The features list from the same response travels with the mapped items, so
                    // the caller can show them next to the list.
                    onCallbackListener.onSpaceListSuccess(response.mapToBrowseSpaceItem(displayCurrency), response.features);
                } else {
                    onCallbackListener.onSpaceListError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());

                }
            }
        });
    }

    interface OnCallbackListener {
        void onSpaceListSuccess(@NonNull List<BrowseSpaceItem> spaceItems, @NonNull List<SharedSpaceFeature> features);

        void onSpaceListError(String errorMessage);

        void onSpaceItemError(String errorMessage);

        void onSpaceItemSuccess(BrowseSpaceItem spaceItem);
    }

    /**
     * Loads a single space. Success is reported only when the response has a non-empty spaces
     * list; a null or empty response is reported as an item error.
     */
    void getSpace(String spaceId) {
        SingleSpaceRequest spaceRequest = new SingleSpaceRequest(spaceId);
        spacesRepository.getSingleSpace(spaceRequest, new RequestListener<SharedSpaceResponse>() {

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onCallbackListener != null) {
                    onCallbackListener.onSpaceItemError(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable SharedSpaceResponse response) {
                if (onCallbackListener != null) {
                    if (response != null && JavaUtil.isValidList(response.spaces)) {
                        // Only the space returned by getSharedSpaceWithId is reported, even if the
                        // list holds several. It is mapped with mapToBookSpaceItem, not the list
                        // mapper used by the other paths.
                        BrowseSpaceItem bookSpaceItem = response.getSharedSpaceWithId().mapToBookSpaceItem(displayCurrency);
                        onCallbackListener.onSpaceItemSuccess(bookSpaceItem);
                    } else {
                        onCallbackListener.onSpaceItemError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());
                    }
                }
            }
        });

    }

    public void getFilteredSpaceList(@Nullable FilterSelections filterSelections) {
        // A null filter falls back to the plain list request with no category.
        if (filterSelections == null) {
            getSpaceList(null);
            return;
        }

        spacesRepository.getSharedSpaces(
                filterSelections.features,
                filterSelections.date,
                filterSelections.startTime,
                filterSelections.durationMinutes,
                filterSelections.capacity,
                filterSelections.category != null && filterSelections.category >= 0
                        ? filterSelections.category.toString()
                        : null,
                new RequestListener<SharedSpaceResponse>() {

                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        onCallbackListener.onSpaceListError(errorResponse.errorMessage);
                    }

                    @Override
                    public void onSuccess(@Nullable SharedSpaceResponse response) {
                        if (response != null) {
                            onCallbackListener.onSpaceListSuccess(response.mapToBrowseSpaceItem(displayCurrency), response.features);
                        } else {
                            onCallbackListener.onSpaceListError(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE_DATA.getValue());

                        }
                    }
                });
    }
}
