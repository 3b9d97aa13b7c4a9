/*
 * Drives a screen for a Bluetooth door reader. It turns reader-state and error callbacks into
 * calls on the Display interface, and sends unlock requests to a PIN dialog, a biometric prompt or
 * a direct open, depending on the reader's mode. Two fields hold the shared state:
 * dallanexReaderModel, the last accepted reader, and callbackMs, the time of the last accepted
 * update. Reader callbacks post their UI work to a main-looper handler, so display calls and the
 * writes to that state happen on the main thread. The view must assign display; until then every
 * display call is a no-op.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.toCapital
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The biometric prompt is built only when activity is non-null. Strings are read only when context
 * is non-null.
 */
class DallanexPresencePresenter(val context: Context?, val activity: FragmentActivity?, private val dallanexRepository: DallanexRepository) : BasePresenter() {

    /**
     * Assigned by the view. Every use goes through a safe call, so updates are dropped while it is
     * null.
     */
    var display: Display? = null

    private var dallanexErrorModel: KSBLEReaderErrorModel? = null
    /**
     * The last reader accepted by onReaderProcessUpdate. The unlock button and both dialogs act on
     * this reader, and a null update clears it.
     */
    private var dallanexReaderModel: KSBLEReaderModel? = null
    /**
     * Starts just over the threshold in the past so the very first update passes the time check:
     * with a threshold of 2, this is now minus 2010 ms, so now already exceeds callbackMs plus
     * 2000.
     */
    private var callbackMs = System.currentTimeMillis() - READER_CALLBACK_THRESHOLD * 1000 - 10
    /**
     * Durations in milliseconds: the unlock spinner shows for 0.9 s, the refresh spinner for 2 s,
     * and the refresh button stays disabled for 10 s.
     */
    private val unlockLoadingIndicatorTimeMs = 900L
    private val refreshLoadingIndicatorTimeMs = 2000L
    private val refreshReaderTimeout = 10000L

    private val callbackHandler = Handler(Looper.getMainLooper())
    /**
     * The prompt delivers its callbacks on this single thread, one at a time and off the main
     * thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val biometricPrompt = if(activity != null) BiometricPrompt(activity, executor, object:BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // The prompt calls back on the executor's thread; the dialogs are handled on the main thread
            callbackHandler.post {
                // Fall back to the PIN dialog unless the close button was pressed
                if(errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    display?.showPinDialog(dallanexReaderModel)
                }

                this@DallanexPresencePresenter.cancelAuthentication()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Runs on the executor thread before the post, using whichever reader is stored at
            // that moment.
            DallanexUtils.openDoorForIntentType(dallanexReaderModel)

            callbackHandler.post {
                showLoadingIndicator(unlockLoadingIndicatorTimeMs)
            }
        }
    }) else null

    /**
     * The builder requires negative button text when device credentials are not allowed. Pressing
     * that button raises ERROR_NEGATIVE_BUTTON, which the error callback treats as a plain close.
     */
    private val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context?.getString(R.string.dallanex_biometric_title).toString())
            .setSubtitle(context?.getString(R.string.dallanex_biometric_subtitle).toString())
            .setDescription(context?.getString(R.string.dallanex_biometric_description).toString())
            .setNegativeButtonText(context?.getString(R.string.common_close).toString())
            .build()

    /**
     * showLoading, hideLoading and showError are used below but come from
     * BasePresenter.RefreshDisplay, not from this interface.
     */
    interface Display : BasePresenter.RefreshDisplay {
        fun invalidUser()
        fun showReaderTitle(readerTitle: String)
        fun setBackgroundColor(@ColorRes backgroundColor: Int)
        fun showDallanexReaderStatusMessage(status: String, @ColorRes backgroundColor: Int, @ColorRes textColor: Int)
        fun showDallanexImage(@DrawableRes drawable: Int)
        fun showReaderAccessString(status: String)
        fun enableUnlockButton()
        fun disableUnlockButton()
        fun showUnlockButton()
        fun hideUnlockButton()
        fun setUnlockButtonText(unlockButtonText: String)
        fun showReaderID(text: String)
        fun showReaderInRange(dallanexReaderModel: KSBLEReaderModel?)
        fun showNoReaderInRange()
        fun enableRefreshReaderButton(enable: Boolean)
        fun showBiometricDialog(biometricPrompt: BiometricPrompt?, biometricPromptInfo: BiometricPrompt.PromptInfo)
        fun cancelBiometricDialog(biometricPrompt: BiometricPrompt?)
        fun showPinDialog(dallanexReaderModel: KSBLEReaderModel?)
        fun hideKeyboard()
        fun presentLocationServicesError()
        fun hideLocationServicesError()
    }

    /**
     * Runs after every biometric error, whether or not the PIN dialog was opened.
     */
    fun cancelAuthentication() {
        display?.cancelBiometricDialog(biometricPrompt)
    }

    /**
     * If the validity check reports an unauthenticated error, access is disabled on the backend
     * and the user is invalidated whether that request succeeds or fails. hideLoading runs right
     * away, without waiting for that request.
     */
    fun onViewCreated() {
        DallanexUtils.isValidUser {
            display?.run {
                if(DallanexUtils.isUnauthenticatedError(it)) {
                    dallanexRepository.disableDallanexUserAccess(object:RequestListener<Any> {
                        override fun onSuccess(data: Any?) {
                            // Make sure we log them out
                            invalidUser()
                        }

                        override fun onError(errorResponse: ErrorResponse) {
                            // Log the user out even if disabling access failed
                            invalidUser()
                        }
                    })
                }

                hideLoading()
            }
        }
    }

    /**
     * The error is stored and handled on the main thread. Codes 8, 0, 7 and 6 each change the UI;
     * any other code is only stored.
     */
    fun onNotifyState(errorModel: KSBLEReaderErrorModel?) {
        callbackHandler.post {
            display?.hideLoading()
            dallanexErrorModel = errorModel

            errorModel?.let { error ->
                when(error.errorCode) {
                    8 -> display?.showError(error.errorMessage)
                    0, 7 -> display?.showNoReaderInRange()
                    6 -> Utility.showAlert(context, error.errorMessage)
                }
            }
        }
    }

    /**
     * Two filters apply before the UI changes. Time: with a threshold of 2 s and the last accept
     * at 10000 ms, an update at 11500 is dropped unless the door opened, and one at 12001 passes.
     * Signal: if reader A is stored at RSSI -70, a reader B at -80 is dropped and a B at -65
     * replaces it. Null passes both filters and only clears the stored reader. callbackMs is
     * written inside the post, so updates that arrive before the post runs all see the old time.
     */
    fun onReaderProcessUpdate(readerModel: KSBLEReaderModel?) {
        val currentTimeMs = System.currentTimeMillis()

        // Skip updates that arrive within the threshold unless the door was opened
        if (readerModel == null || (currentTimeMs > callbackMs + READER_CALLBACK_THRESHOLD * 1000 || readerModel.isDoorOpened)) {
            // Only switch to a different reader if its signal is at least as strong
            if( readerModel == null || dallanexReaderModel == null || readerModel.readerId == dallanexReaderModel?.readerId || readerModel.readerRSSI >= dallanexReaderModel!!.readerRSSI) {
                callbackHandler.post {
                    display?.hideLoading()

                    callbackMs = currentTimeMs
                    dallanexReaderModel = readerModel
                    readerModel?.let { reader ->
                        display?.showReaderTitle(reader.description.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { it.toCapital() })
                        display?.showReaderInRange(reader)
                        context?.resources?.let { res ->
                            display?.showReaderID("${res.getString(R.string.dallanex_reader_id)} ${reader.readerId}")
                            val type = reader.readerTypeString.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { it.toCapital() }
                            // Reader modes: 3 button press, 4 PIN, 5 biometric
                            when(reader.readerModeOfOperation) {
                                // Modes other than 3, 4 and 5 leave the button text as it was.
                                3 -> display?.setUnlockButtonText(res.getString(R.string.dallanex_unlock))
                                4 -> display?.setUnlockButtonText(res.getString(R.string.dallanex_unlock_pin))
                                5 -> display?.setUnlockButtonText(res.getString(R.string.dallanex_unlock_biometric))
                            }

                            // Zone 1 is out of range; mode 0 is hands free
                            if (reader.readerZone == 1) {
                                display?.showReaderAccessString("${res.getString(R.string.dallanex_not_in_range)} - $type")
                                display?.disableUnlockButton()
                                display?.setBackgroundColor(R.color.dallanex_background_color)
                                if (reader.readerModeOfOperation == 0) {
                                    display?.showDallanexImage(R.drawable.dallanex_out_of_range_hands_free)
                                    display?.showDallanexReaderStatusMessage(res.getString(R.string.dallanex_status_move_closer), R.color.dallanex_status_out_of_range_color, R.color.dallanex_status_move_closer_text_color)
                                } else {
                                    display?.showDallanexImage(R.drawable.dallanex_out_of_range_intent_type)
                                    display?.disableUnlockButton()
                                }
                            } else {
                                display?.showReaderAccessString("${res.getString(R.string.dallanex_in_range)} - $type")

                                // An opened door overrides the in-range text: the access string is
                                // set a second time, and the unlocked text is the one that stays.
                                if (reader.isDoorOpened) {
                                    display?.setBackgroundColor(R.color.dallanex_door_success)
                                    display?.showDallanexReaderStatusMessage(res.getString(R.string.dallanex_status_success), R.color.dallanex_status_success_color, R.color.dallanex_status_success_text_color)
                                    display?.showReaderAccessString("${res.getString(R.string.dallanex_unlocked)} - $type")
                                    if (reader.readerModeOfOperation == 0) {
                                        display?.showDallanexImage(R.drawable.dallanex_success_hands_free)
                                    } else {
                                        display?.showDallanexImage(R.drawable.dallanex_success_intent_type)
                                    }
                                } else {
                                    display?.setBackgroundColor(R.color.dallanex_background_color)
                                    if (reader.readerModeOfOperation == 0) {
                                        display?.showDallanexImage(R.drawable.dallanex_in_range_hands_free)
                                        display?.showDallanexReaderStatusMessage(res.getString(R.string.dallanex_status_unlocks_automatically), R.color.dallanex_status_hands_free_color, R.color.dallanex_status_unlocks_automatically_text_color)
                                    } else {
                                        display?.showDallanexImage(R.drawable.dallanex_in_range_intent_type)
                                        display?.enableUnlockButton()
                                    }
                                }
                            }
                        } // null context/resources check
                    } // null readerModel check
                }
            }
        }
    } // on update callback


    /**
     * Does nothing when no reader is stored. The return inside let is non-local, so zone 1 exits
     * the whole method. Mode 4 asks for a PIN and mode 5 for biometrics; every other mode, 3
     * included, opens the door at once behind the spinner.
     */
    fun onUnlockButtonClicked() {
        dallanexReaderModel?.let { reader ->
            if(reader.readerZone == 1) {
                return
            }

            when(reader.readerModeOfOperation) {
                4 -> display?.showPinDialog(dallanexReaderModel)
                5 -> display?.showBiometricDialog(biometricPrompt, promptInfo)
                else -> {
                    showLoadingIndicator(unlockLoadingIndicatorTimeMs)
                    DallanexUtils.openDoorForIntentType(reader)
                }
            }
        }
    }

    /**
     * The refresh button is re-enabled after 10 s whatever the refresh gives. The coroutine runs
     * in GlobalScope, outside any lifecycle, and reads display again when it fires, so a cleared
     * display turns it into a no-op.
     */
    fun refreshDallanexReader() {
        showLoadingIndicator(refreshLoadingIndicatorTimeMs)
        display?.enableRefreshReaderButton(false)

        DallanexUtils.refreshReaderData()

        // Re-enable the refresh button after the timeout
        GlobalScope.launch {
            delay(refreshReaderTimeout)
            GlobalScope.launch(Dispatchers.Main) { display?.enableRefreshReaderButton(true) }
        }
    }

    /**
     * Posted to the main thread before it touches the keyboard and the spinner.
     */
    fun onDoorUnlockSuccess() {
        callbackHandler.post {
            display?.hideKeyboard()
            showLoadingIndicator(unlockLoadingIndicatorTimeMs)
        }
    }

    /**
     * Callers run this on the main thread, since showLoading is called directly. Each call
     * schedules its own hide, so with overlapping calls the earliest timer hides the spinner even
     * if a later call showed it.
     */
    private fun showLoadingIndicator(delay: Long) {
        display?.showLoading()
        GlobalScope.launch {
            delay(delay)
            GlobalScope.launch(Dispatchers.Main) {
                display?.hideLoading()
            }
        }
    }

    /**
     * Enabling location also hides any loading indicator. Disabling it shows the error and leaves
     * loading as it is.
     */
    fun locationServicesEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            display?.hideLoading()
            display?.hideLocationServicesError()
        } else {
            display?.presentLocationServicesError()
        }
    }

    companion object {
        /**
         * In seconds; each comparison multiplies it by 1000 to get milliseconds.
         */
        const val READER_CALLBACK_THRESHOLD = 2
    }
}
