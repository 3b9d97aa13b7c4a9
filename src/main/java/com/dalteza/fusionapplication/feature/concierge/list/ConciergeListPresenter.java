/*
 * Connects the fragment's Display to the interactor. It shows loading, starts the request, then
 * sends the mapped result to either the data view or the empty state. display is nullable and
 * package-visible so the fragment can attach and detach it. Each callback checks it first.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.utility.JavaUtil;

class ConciergeListPresenter extends BasePresenter implements ConciergeListInteractor.OnCallbackListener {
    private final ConciergeListInteractor interactor;
    @Nullable Display display;

    ConciergeListPresenter(@Nullable Display view, ConciergeListInteractor interactor) {
        this.interactor = interactor;
        // The presenter registers itself so the interactor's results come back to it.
        this.interactor.setCallbackListener(this);
        this.display = view;
    }

    void getServices(String serviceID, String category) {
        if (display != null) {
            display.showLoading();
        }
        interactor.getServices(serviceID, category);
    }

    @Override
    public void onGetServicesSuccess(ModelConcierge modelConcierge) {
        if (display == null) return;
        // A list that fails isValidList gets the same empty state as a failed request.
        if (JavaUtil.isValidList(modelConcierge.listConcierge)) {
            display.setDataInView(modelConcierge);
        } else {
            display.presentEmptyState();
        }
    }

    @Override
    public void onGetServicesFailure() {
        if (display == null) return;
        display.presentEmptyState();
    }

    /**
     * showLoading, called in getServices, comes from RefreshDisplay.
     */
    interface Display extends RefreshDisplay {
        void presentEmptyState();

        void setDataInView(ModelConcierge modelConcierge);
    }
}
