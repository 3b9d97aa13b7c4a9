/*
 * Passes the completed-request view model to its screen when the view is created; if either the
 * screen or the data is null, nothing is shown.
 */
package com.dalteza.fusionapplication.feature.concierge.complete;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;

class RequestCompletePresenter extends BasePresenter {

    // Interface
    interface Screen {
        void displayQRCodeAndTitle(String qrCode, String bannerImage, String serviceName, String bannerBoardText) ;
    }

    // Properties
    @Nullable
    Screen screen;
    private final ConciergeCompleteViewModel data;

    // Constructor
    RequestCompletePresenter(@Nullable Screen screen, ConciergeCompleteViewModel data) {
        this.screen = screen;
        this.data = data;
    }

    /**
     * The fragment sets screen before calling this, so display happens right after the views are
     * bound.
     */
    void onViewCreated() {
        if (data != null && screen != null) {
            screen.displayQRCodeAndTitle(data.qrCodeUrl, data.bannerURL, data.serviceName, data.bannerBoardText);
        }
    }
}
