/*
 * Runs the two SDK calls the registration screen needs, applicationStartup and endpointSetup, and
 * reports setup results to the view as HidConsts event codes. Startup results never reach the
 * view; they are stored through HidUtils.setHidSdkStatus, which the fragment reads before deciding
 * to start the SDK.
 */
package com.dalteza.fusionapplication.feature.hid.registration;

import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_FAILURE;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_SUCCESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.SHOW_PROGRESS;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.selbevia.origo.OrigoKeysApiFacade;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;

import timber.log.Timber;

public class HidRegistrationPresenter extends BasePresenter {

    /**
     * Package-private so the fragment can attach and detach itself; each result checks it at
     * delivery time.
     */
    @Nullable HidRegistrationPresenter.IView iView;

    public HidRegistrationPresenter(@Nullable HidRegistrationPresenter.IView iView) {
        this.iView = iView;
    }

    public void startHidSdk(OrigoKeysApiFacade mobileKeysApiFacade) {
        // With no mobile-keys object, nothing is called and the recorded status keeps its previous
        // value.
        if (mobileKeysApiFacade.getMobileKeys() != null) {
            mobileKeysApiFacade.getMobileKeys().applicationStartup(new OrigoMobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    HidUtils.setHidSdkStatus(true);
                }

                @Override
                public void handleMobileKeysTransactionFailed(OrigoMobileKeysException mobileKeysException) {
                    HidUtils.logMobileKeyException(mobileKeysException, "Failed application startup");
                    HidUtils.setHidSdkStatus(false);

                }
            });
        }
    }

    public void callEndPointSetup(OrigoKeysApiFacade mobileKeysApiFacade, String invitationCode) {
        if (iView != null) {
            // Progress is announced before the null check, so an attached view gets SHOW_PROGRESS
            // and then a success or failure event, even when no mobile-keys object exists.
            iView.onUpdate(SHOW_PROGRESS);
        }

        if (mobileKeysApiFacade.getMobileKeys() != null) {
            mobileKeysApiFacade.getMobileKeys().endpointSetup(new OrigoMobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    if (iView != null) {
                        iView.onUpdate(ON_ENDPOINT_SETUP_SUCCESS);
                    }

                }

                @Override
                public void handleMobileKeysTransactionFailed(OrigoMobileKeysException mobileKeysException) {
                    HidUtils.logMobileKeyException(mobileKeysException, "Failed endpoint setup");
                    if (iView != null) {
                        iView.onUpdate(ON_ENDPOINT_SETUP_FAILURE);
                    }

                }
            }, invitationCode);
        } else {
            // Missing mobile keys fail synchronously, inside this call, rather than through an SDK
            // callback.
            if (iView != null) {
                iView.onUpdate(ON_ENDPOINT_SETUP_FAILURE);
            }

            Timber.e("Registration failed due to missing HID mobile keys");
        }

    }


    interface IView {
        void onUpdate(int event);
    }
}
