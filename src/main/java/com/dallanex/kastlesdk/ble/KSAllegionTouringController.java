package com.dallanex.kastlesdk.ble;

import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.model.KSBLEAllegionDevice;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionLockTourModel;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionTourAcknowledgementModel;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourAcknowledgeResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionLockTourData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton Controller class which handles the touring activities related operations.
 */

public class KSAllegionTouringController implements KSAllegionReaderConfigureCallback {

    private static final String TAG = KSAllegionTouringController.class.getName();

    // Singleton instance
    private static KSAllegionTouringController sInstance = null;

    private KSBLEAllegionDevice mBLEDevice;

    // private constructor
    private KSAllegionTouringController() {
    }

    /**
     * To get singleton {@link KSAllegionTouringController} instance.
     *
     * @return An instance of type this class
     */
    public static KSAllegionTouringController getInstance() {
        if (sInstance == null) {
            // The instance is created lazily, and the lock is taken only while it is still null.
            synchronized (KSAllegionTouringController.class) {
                if (sInstance == null) {
                    sInstance = new KSAllegionTouringController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Call this method to start the configuration of the reader.
     *
     * @param bleDevice The reader device object.
     */
    public synchronized void configureReader(KSBLEAllegionDevice bleDevice) {
        // The device is kept for the asynchronous callbacks. A later call replaces it, and
        // onSuccess, dispatchTouringError and the unlock timer all use whichever device is stored
        // when they run.
        mBLEDevice = bleDevice;

        // The in-progress flag is raised before any fetch. It is cleared by dispatchTouringError,
        // onError or the unlock timer.
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(true);

        // Setting up the reader device state
        KSBLEManager.getInstance().onReaderAccessStateUpdate(bleDevice, 1);

        // It checks if the tour data exists in the local database or not
        fetchAllegionCredentialsData(bleDevice);
    }

    /**
     * Fetch the touring data from database or server to configure the reader.
     *
     * @param bleDevice Device object.
     */
    private void fetchAllegionCredentialsData(final KSBLEAllegionDevice bleDevice) {
        // When no valid touring data is stored locally, the database lookup is skipped and the
        // server is asked directly.
        boolean isDataSavedInDatabase = KSAllegionTouringUtil.isValidTouringDataExists();

        if (!isDataSavedInDatabase) {
            // Fetches the touring data using network layer
            fetchTourDataFromNetworkLayer(bleDevice);
        } else {
            // Fetching touring data from database
            KSAllegionTouringUtil.getTourDataFromDatabase(bleDevice.getAuthorizeReader().getReaderId(),
                    new KSServiceCallback() {
                        @Override
                        public void onResponse(KSServiceResponse serviceResponse) {
                            boolean isCredentialsDataExists = false;

                            // A response of any other type, including null, counts as no usable
                            // data and leads to a server fetch.
                            if (serviceResponse instanceof KSAllegionTourCredentialResponse) {
                                KSAllegionTourCredentialsData data = ((KSAllegionTourCredentialResponse) serviceResponse).getData();
                                isCredentialsDataExists = isValidCredentialsExists(bleDevice, data);
                            }

                            if (isCredentialsDataExists) {
                                KSLogger.i(null, TAG, "There is not a expired tour data exists for the current reader.");
                                processTourDataAndConfigureReader(bleDevice, (KSAllegionTourCredentialResponse) serviceResponse);
                            } else {
                                KSLogger.i(null, TAG, "There is no data exists or expired credentials exists for the current reader and fetching latest data from API");
                                // Fetching touring data from network layer
                                fetchTourDataFromNetworkLayer(bleDevice);
                            }
                        }
                    });
        }
    }

    /**
     * Check for valid credential exists against the device.
     *
     * @param bleDevice Passing the bleDevice against which the credentials needs to be checked.
     * @param data      Data from which the decision needs to be made.
     * @return True if the tour data exists.
     */
    private boolean isValidCredentialsExists(KSBLEAllegionDevice bleDevice, KSAllegionTourCredentialsData data) {
        boolean isTokenExpired = false;

        if (data != null) {
            List<KSAllegionCredentialData> list = data.getCredentialData();

            if (list != null && list.size() > 0) {
                // Create a dummy object to get the credentials data.
                KSAllegionCredentialData filterData = new KSAllegionCredentialData();
                filterData.setReaderId(bleDevice.getAuthorizeReader().getReaderId());

                // indexOf only finds an entry if KSAllegionCredentialData.equals matches a probe
                // that has nothing but the reader id set. Only the first matching entry is
                // checked.
                int index = list.indexOf(filterData);

                if (index != -1) {
                    // Get the object from the list.
                    KSAllegionCredentialData credentialData = list.get(index);

                    isTokenExpired = isValidCredentialsTourDataExists(credentialData);
                }
            }
        }

        // This is true only when the entry for this reader holds at least one unexpired tour
        // command. Null data, an empty list or no entry for the reader all give false.
        return isTokenExpired;
    }

    /**
     * tells a valid tour data exists for the credential.
     *
     * @param data Credential data for allegion locks
     * @return is valid tour data exists for a lock.
     */
    public boolean isValidCredentialsTourDataExists(KSAllegionCredentialData data) {
        boolean isValidTourDataExists = false;

        if (data != null) {
            List<KSAllegionLockTourData> list = data.getTouringCommand();
            if (list != null && list.size() > 0) {
                // Iterating through the list
                for (KSAllegionLockTourData tourData : list) {
                    // Only expiry is checked here. A reader whose tours all start in the future
                    // passes this check and is rejected later with the not-allowed-now error.
                    if (!isExpiredTourData(tourData)) {
                        isValidTourDataExists = true;
                        break;
                    }
                }
            }
        }

        return isValidTourDataExists;
    }

    /**
     * Tells whether active date is current date or not.
     *
     * @param tourData touring data.
     * @return is current date.
     */
    private boolean isActiveTourData(KSAllegionLockTourData tourData) {
        boolean isDataActive = false;
        if (tourData != null) {
            // Active date.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

            // Converting active DTTM
            try {
                // The format sets no time zone, so the timestamp is read in the device's default
                // zone. The UTC calendar below only yields epoch milliseconds, so the parsed value
                // is the only part that depends on a zone.
                Date formattedDate = format.parse(tourData.getActiveDtTM());

                // The preference is in minutes. For example, 15 gives 15 * 60 * 1000 = 900000 ms,
                // so a tour active from 10:00:00.000 is accepted from 09:45:00.000.
                long graceTime = KSAppPreference.getAllegionTourGraceTimePeriod() * 60 * 1000;
                long dateBeforeGracePeriod = formattedDate.getTime() - graceTime;
                // This is an inclusive bound: the tour counts as active from exactly the
                // grace-adjusted start millisecond. There is no upper bound here, because expiry
                // is checked separately.
                if (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime() >= dateBeforeGracePeriod) {
                    isDataActive = true;
                }
            } catch (ParseException e) {
                // An unparsable active date leaves the entry inactive, so the active-time filter
                // drops it.
                KSLogger.e(null, TAG, "Error in parsing date instance");
            }
        }

        return isDataActive;
    }

    /**
     * Tells expired date.
     *
     * @param tourData touring data.
     * @return is expired data.
     */
    private boolean isExpiredTourData(KSAllegionLockTourData tourData) {
        boolean isExpired = false;

        if (tourData != null) {
            // Expiry date.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

            // Converting expiry DTTM
            try {
                // A tour is expired only when now is strictly after the expiry, so it is still
                // valid at its exact expiry millisecond.
                Date expiryDate = format.parse(tourData.getExpiryDtTM());

                // Checking, is current date is after the expiry date
                if (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime() > expiryDate.getTime()) {
                    isExpired = true;
                }

            } catch (ParseException e) {
                // An unparsable expiry date is treated as not expired, so the expiry filter keeps
                // that entry.
                KSLogger.e(null, TAG, "Error in parsing date instance");
            }
        }

        return isExpired;
    }

    /**
     * Fetch the tour data from server.
     *
     * @param bleDevice object.
     */
    private synchronized void fetchTourDataFromNetworkLayer(final KSBLEAllegionDevice bleDevice) {
        // Creating the request
        KSAllegionLockTourModel model = new KSAllegionLockTourModel();
        model.setDeviceUniqueId(KSAppPreference.getVirtualCard());

        KSAllegionTouringUtil.fetchTouringDataFromServer(model, new KSServiceCallback() {
            @Override
            public void onResponse(KSServiceResponse serviceResponse) {
                boolean isCredentialsDataExists = false;
                String errorMessage = null;

                // A response of another type, including null, leaves both values unset, so the
                // generic invalid-credentials message is reported.
                if (serviceResponse instanceof KSAllegionTourCredentialResponse) {
                    if (serviceResponse != null && serviceResponse.getError() == null) {
                        KSAllegionTourCredentialsData data = ((KSAllegionTourCredentialResponse) serviceResponse).getData();
                        isCredentialsDataExists = isValidCredentialsExists(bleDevice, data);
                    } else {
                        // Getting the error message
                        errorMessage = serviceResponse.getError().getDescription();
                    }
                }

                if (isCredentialsDataExists) {
                    KSLogger.i(null, TAG, "There is not a expired tour data exists for the current reader.");
                    processTourDataAndConfigureReader(bleDevice, (KSAllegionTourCredentialResponse) serviceResponse);
                } else {
                    KSLogger.i(null, TAG, "There is no data exists or expired credentials exists for the current reader and fetching latest data from API");
                    // A server-provided error description takes precedence. Otherwise the
                    // localized generic text is used, which stays null when there is no app
                    // context.
                    if (errorMessage == null) {
                        Context context = DallanexManager.getInstance().getAppContext();

                        if (context != null) {
                            errorMessage = context.getString(R.string.error_touring_invalid_credentials);
                        }
                    }

                    // Creating the error code
                    KSBLEReaderErrorModel model = getBLEErrorModel(errorMessage);
                    dispatchTouringError(model);
                    // Every failure path reschedules the timers after dispatching the error. The
                    // success path does not call this.
                    scheduleTimers();
                }
            }
        });
    }

    /**
     * Process the data fetched from server or database.
     *
     * @param bleDevice Device object.
     * @param response  Response from where the proper credentials can be extracted.
     */
    private synchronized void processTourDataAndConfigureReader(KSBLEAllegionDevice bleDevice, KSAllegionTourCredentialResponse response) {
        KSBLEReaderErrorModel bleErrorModel = null;

        // Getting credentials by reader id
        KSAllegionCredentialData filterCredentialsTourData = filterCredentialsTourDataByReaderId(bleDevice, response.getData().getCredentialData());

        if (filterCredentialsTourData != null && filterCredentialsTourData.getTouringCommand() != null && filterCredentialsTourData.getTouringCommand().size() > 0) {
            // Filterting all the expired tour data
            List<KSAllegionLockTourData> list = filterCredentialsTourDataByExpiredTime(filterCredentialsTourData.getTouringCommand());

            if (list != null && list.size() > 0) {
                // This replaces the command list on the credential object inside the response, so
                // anything reading that response afterwards sees only the filtered tours.
                filterCredentialsTourData.setTouringCommand(list);
            } else {
                bleErrorModel = getBLEErrorModel(R.string.error_touring_invalid_credentials);
            }

            // Inactive tours are filtered only after the expiry filter succeeded. That order
            // decides the error: invalid credentials when nothing is unexpired, and access not
            // allowed now when unexpired tours exist but none is active yet.
            if (bleErrorModel == null) {
                List<KSAllegionLockTourData> activeTourDataList = filterCredentialsTourDataByActiveTime(filterCredentialsTourData.getTouringCommand());
                if (activeTourDataList != null && activeTourDataList.size() > 0) {
                    filterCredentialsTourData.setTouringCommand(activeTourDataList);
                } else {
                    bleErrorModel = getBLEErrorModel(R.string.error_touring_access_not_allowed_now);
                }
            }

            if (bleErrorModel == null) {
                // Configure reader
                configureReader(bleDevice, filterCredentialsTourData);
            }
        } else {
            // This is reached when the response has no entry for this reader or the entry has no
            // tour commands.
            bleErrorModel = getBLEErrorModel(R.string.error_touring_credentials_unavailable);
        }

        if (bleErrorModel != null) {
            KSLogger.i(null, TAG, "Error Occurred while validating tour data - " + bleErrorModel.getErrorMessage());
            dispatchTouringError(bleErrorModel);
            scheduleTimers();
        }
    }

    /**
     * Filter the tour data by reader id.
     *
     * @param bleDevice Device object.
     * @param list      Response from where the proper credentials can be extracted.
     */
    private KSAllegionCredentialData filterCredentialsTourDataByReaderId(KSBLEAllegionDevice bleDevice, List<KSAllegionCredentialData> list) {
        if (list != null && list.size() > 0) {
            for (KSAllegionCredentialData data : list) {
                // Entries are matched by reader id string equality, and the first matching entry
                // is returned.
                if (bleDevice.getAuthorizeReader().getReaderId().equals(data.getReaderId())) {
                    return data;
                }
            }
        }

        return null;
    }

    /**
     * Filter the tour data by its expired time.
     *
     * @param list Response which needs to be filtered.
     */
    private List<KSAllegionLockTourData> filterCredentialsTourDataByExpiredTime(List<KSAllegionLockTourData> list) {
        List<KSAllegionLockTourData> filterList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (KSAllegionLockTourData data : list) {
                if (!isExpiredTourData(data)) {
                    filterList.add(data);
                }
            }
        }

        return filterList;
    }

    /**
     * Filter the tour data by its active time.
     *
     * @param list Response which needs to be filtered.
     */
    private List<KSAllegionLockTourData> filterCredentialsTourDataByActiveTime(List<KSAllegionLockTourData> list) {
        List<KSAllegionLockTourData> filterList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (KSAllegionLockTourData data : list) {
                if (isActiveTourData(data)) {
                    filterList.add(data);
                }
            }
        }

        return filterList;
    }

    /**
     * Invokes the built in configuration class which does the magic stuff.
     *
     * @param bleDevice Device object.
     * @param data      data which will be used to configure the lock device.
     */
    private void configureReader(KSBLEAllegionDevice bleDevice, KSAllegionCredentialData data) {
        KSLogger.i(null, TAG, "--------------------- Touring Started Here -----------------------");
        KSLogger.i(null, TAG, "data fetched for reader id: " + (data != null ? data.getReaderId() : null));
        KSLogger.i(null, TAG, "Device : Reader Id : " + bleDevice.getReaderId() + " Reader Number : " + bleDevice.getReaderNumber());
        addVisitTimeInfoInLogs(data);

        KSAllegionTouringManager.getInstance().configureReader(bleDevice, data, this);
    }

    @Override
    public synchronized void onError(int errorCode, String errorMessage) {
        // Both flags are cleared here, and dispatchTouringError clears them again before notifying
        // the upper layer.
        KSLogger.i(null, TAG, "Error Occurred during configuration :  Error Code : " + errorCode + " Error Message : " + errorMessage);
        // It marks the configuration completed
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);

        // It marks the connection is completed
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);

        // Notifying the upper layer in case of error
        dispatchTouringError(getBLEErrorModel(errorMessage));
        scheduleTimers();
    }

    @Override
    public synchronized void onSuccess() {
        // The acknowledgement below is sent for every successful tour, right away and whether or
        // not the delayed unlock is scheduled.
        KSLogger.i(null, TAG, "Touring has completed Successfully.");

        // If user is a prospect lease holder then unlock the lock after a short delay
        if (KSAllegionTouringUtil.isProspectLeaseHolder()) {

            // The task reads mBLEDevice when it runs, 1000 ms later, not when it is scheduled.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Making sure the flags are set to false
                    KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);
                    KSBLEServiceEngine.getInstance().setConnectionInProgress(false);

                    // Updating the UI
                    KSBLEManager.getInstance().onReaderAccessStateUpdate(mBLEDevice, 2);

                    // Unlock the lock
                    unlockAllegionLock(mBLEDevice);

                    // Releasing the timer thread once its single task has run
                    timer.cancel();
                }
            }, 1000);
        }

        // Sending touring acknowledgement to the server
        invokeTouringAcknowledgementAPI(mBLEDevice);
    }

    /**
     * Dispatch the occurred error.
     *
     * @param bleErrorModel that holds the error code and error message.
     */
    private synchronized void dispatchTouringError(KSBLEReaderErrorModel bleErrorModel) {
        // It marks the configuration completed
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);

        // It marks the connection is completed
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);

        // Setting up the reader device state
        KSBLEManager.getInstance().onReaderAccessStateUpdate(mBLEDevice, 3);

        // Notifying the upper layer in case of error
        KSBLEManager.getInstance().notifyState(bleErrorModel);
    }

    /**
     * Creates the ble error model.
     *
     * @param errorMessage The error message which needs to be passed on to upper layer.
     * @return An instance of {@link KSBLEReaderErrorModel} class.
     */
    private KSBLEReaderErrorModel getBLEErrorModel(String errorMessage) {
        KSBLEReaderErrorModel bleErrorModel = new KSBLEReaderErrorModel();
        bleErrorModel.setErrorMessage(errorMessage);
        // Every touring error carries code 8, whether the message comes from the server or from a
        // resource.
        bleErrorModel.setErrorCode(8);

        return bleErrorModel;
    }

    /**
     * Creates the ble error model.
     *
     * @param errorResourceId The error resource id which needs to be converted to error message text.
     * @return An instance of {@link KSBLEReaderErrorModel} class.
     */
    private KSBLEReaderErrorModel getBLEErrorModel(int errorResourceId) {
        KSBLEReaderErrorModel bleErrorModel = new KSBLEReaderErrorModel();
        Context context = DallanexManager.getInstance().getAppContext();
        String errorMessage = null;
        if (context != null) {
            // Without an app context the model is returned with a null message.
            errorMessage = context.getString(errorResourceId);
        }

        bleErrorModel.setErrorMessage(errorMessage);
        bleErrorModel.setErrorCode(8);

        return bleErrorModel;
    }

    /**
     * Unlocks the Allegion lock post successful touring.
     */
    private void unlockAllegionLock(KSBLEAllegionDevice bleDevice) {
        KSLogger.i(null, TAG, "Unlocking Lock");
        KSBLEServiceEngine.getInstance().unlockAllegionLocks(bleDevice);
    }

    /**
     * It invoke's the tour invokeTouringAcknowledgementAPI after completing the tour data.
     *
     * @param bleDevice to get the lock serial number.
     */
    private void invokeTouringAcknowledgementAPI(final KSBLEAllegionDevice bleDevice) {
        // The acknowledgement request is started on a new thread, so onSuccess returns without
        // waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final KSAllegionTourAcknowledgementModel model = new KSAllegionTourAcknowledgementModel();
                model.setInstId(KSAppPreference.getInstId());
                model.setLockSerialNumber(bleDevice.getSerialNumber());

                KSAllegionTouringUtil.invokeTouringAcknowledgementAPI(model, new KSServiceCallback() {
                    @Override
                    public void onResponse(KSServiceResponse serviceResponse) {
                        // The callback is expected to deliver a KSAllegionTourAcknowledgeResponse,
                        // and any other type fails this cast.
                        KSAllegionTourAcknowledgeResponse response = (KSAllegionTourAcknowledgeResponse) serviceResponse;
                        if (response.getError() == null) {
                            if (response.isSuccess()) {
                                KSLogger.i(null, TAG, "Sent Touring Acknowledgement Successfully");
                            }
                        } else if (response.getError() != null) {
                            // Only acknowledgements that come back with an error are stored
                            // through saveTouringAcknowledgementData. A response with no error and
                            // isSuccess false is neither logged nor stored.
                            KSLogger.i(null, TAG, "Error -  Error code: " + response.getError().getCode() + " Error message: " + response.getError().getDescription());

                            // Save touring acknowledgement
                            KSAllegionTouringUtil.saveTouringAcknowledgementData(model);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * To reschedule timers after touring completes.
     */
    private void scheduleTimers() {
        // Now it's time to move to next step
        KSBLEServiceEngine.getInstance().reScheduleTimers(10L, 200L);

    }

    /**
     * add Visit time info in logs.
     *
     * @param filterCredentialsTourData fetched visit time.
     */
    private void addVisitTimeInfoInLogs(KSAllegionCredentialData filterCredentialsTourData) {
        StringBuilder builder = new StringBuilder();
        if (filterCredentialsTourData != null && filterCredentialsTourData.getTouringCommand() != null) {
            int currentIndex = 0;
            for (KSAllegionLockTourData lockCommand : filterCredentialsTourData.getTouringCommand()) {
                // This builds "active : expiry" pairs joined by commas with no trailing comma. For
                // example, two commands give "A1 : E1,A2 : E2".
                builder.append(lockCommand.getActiveDtTM() + " : " + lockCommand.getExpiryDtTM());
                currentIndex++;
                if (currentIndex < filterCredentialsTourData.getTouringCommand().size()) {
                    builder.append(",");
                }
            }
        }

        KSLogger.i(null, TAG, "Visit time - " + builder);
    }
}
