/*
 * Drives the card list against the mobile-keys SDK facade passed into each call. It personalises
 * the endpoint with an invitation code, refreshes it, and lists the keys into the adapter. It also
 * schedules delayed polling on a Handler the caller supplies. Results reach the attached IView as
 * HidConsts event codes through onUpdate, or as a has-keys flag through onCardsLoaded. The list
 * from the latest successful load is kept, so hasMobileKeys answers without another SDK call.
 */
package com.dalteza.fusionapplication.feature.hid.cards;

import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.HIDE_PROGRESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_FAILURE;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_SUCCESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_UPDATE_FAILURE;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_UPDATE_SUCCESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.SHOW_PROGRESS;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.feature.hid.adapters.AdapterHidCards;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.selbevia.origo.OrigoKeysApiFacade;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;

import java.util.List;

public class HidCardsPresenter extends BasePresenter {

    /**
     * Attached view, which may be null or replaced at any time, so each callback checks it again
     * when the result arrives rather than when the request starts.
     */
    @Nullable
    public IView iView;

    /**
     * Null until loadAccessKeys succeeds with a personalised endpoint; afterwards it holds the
     * last list read, and a read that throws leaves the previous value in place.
     */
    @Nullable
    private List<OrigoMobileKey> accessKeys = null;
    @NonNull
    private final AdapterHidCards adapterHidCards;

    public HidCardsPresenter(@NonNull AdapterHidCards adapterHidCards) {
        this.adapterHidCards = adapterHidCards;
    }

    public void callEndpointUpdate(OrigoKeysApiFacade mobileKeysApiFacade) {
        mobileKeysApiFacade.getMobileKeys().endpointUpdate(new OrigoMobileKeysProgressCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                if (iView != null) {
                    iView.onUpdate(ON_ENDPOINT_UPDATE_SUCCESS);
                }
            }

            @Override
            public void handleMobileKeysTransactionFailed(OrigoMobileKeysException mobileKeysException) {
                if (iView != null) {
                    iView.onUpdate(ON_ENDPOINT_UPDATE_FAILURE);
                }
                HidUtils.logMobileKeyException(mobileKeysException, "Endpoint update failed");

            }

            @Override
            public void handleMobileKeysTransactionProgress(OrigoProgressEvent origoProgressEvent) {

            }
        });
    }

    public void loadAccessKeys(OrigoKeysApiFacade mobileKeysApiFacade) {
        if (iView != null) {
            // Progress is hidden before any SDK call, so the spinner is cleared even when the
            // endpoint is not set up or the call throws.
            iView.onUpdate(HIDE_PROGRESS);
        }
        try {
            if (mobileKeysApiFacade.getMobileKeys().isEndpointSetupComplete()) {
                accessKeys = mobileKeysApiFacade.getMobileKeys().listMobileKeys();
                // The adapter is given the list before the view is told, so onCardsLoaded runs
                // with the cards already bound.
                adapterHidCards.updateHidCards(accessKeys);
                if (iView != null) {
                    iView.onCardsLoaded(JavaUtil.isValidList(accessKeys));
                }
            } else {
                // An unpersonalised endpoint is handed back to the facade; no cards are loaded and
                // onCardsLoaded is not called.
                mobileKeysApiFacade.endpointNotPersonalized();
            }

        } catch (OrigoMobileKeysException mobileKeysException) {
            // A throwing SDK call is only logged; the adapter and view are left unchanged.
            HidUtils.logMobileKeyException(mobileKeysException, "Failed isEndpointSetupComplete or listMobileKeys");
        }

    }

    public void callEndPointSetup(OrigoKeysApiFacade mobileKeysApiFacade, String invitationCode) {

        if (iView != null) {
            // Progress is shown before the request; the view then receives
            // ON_ENDPOINT_SETUP_SUCCESS or FAILURE and must hide the spinner itself.
            iView.onUpdate(SHOW_PROGRESS);
        }
        mobileKeysApiFacade.getMobileKeys().endpointSetup(new OrigoMobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                if (iView != null) {
                    iView.onUpdate(ON_ENDPOINT_SETUP_SUCCESS);
                }
            }

            @Override
            public void handleMobileKeysTransactionFailed(OrigoMobileKeysException mobileKeysException) {
                HidUtils.logMobileKeyException(mobileKeysException, "Endpoint setup failed");
                if (iView != null) {
                    iView.onUpdate(ON_ENDPOINT_SETUP_FAILURE);
                }
            }
        }, invitationCode);

    }

    public void startPolling(Handler pollingHandler, Runnable pollingRunnable) {
        // A null handler or runnable makes this and stopPolling do nothing.
        if (pollingHandler != null && pollingRunnable != null) {
            // Removing first keeps at most one pending run of this runnable on this handler, so
            // repeated calls do not stack; one run is posted after CARD_FETCH_DELAY and this
            // method never reposts it.
            pollingHandler.removeCallbacks(pollingRunnable);
            pollingHandler.postDelayed(pollingRunnable, HidConsts.CARD_FETCH_DELAY);
        }
    }

    public void stopPolling(Handler pollingHandler, Runnable pollingRunnable) {
        if (pollingHandler != null && pollingRunnable != null) {
            pollingHandler.removeCallbacks(pollingRunnable);
        }
    }

    public boolean hasMobileKeys() {
        return JavaUtil.isValidList(accessKeys);
    }


    interface IView {
        void onCardsLoaded(boolean areAccessKeysAvailable);

        void onUpdate(int event);
    }
}
