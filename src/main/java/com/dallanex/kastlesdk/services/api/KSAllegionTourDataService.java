/*
 * A background job pulls touring credentials from the server, stores them in the local database
 * and keeps the set of readers marked as touring completed. Either static scheduler method
 * enqueues the job under id 1009. onStartJob saves the parameters and starts a thread that sends
 * the request. The job ends only after mTouringServiceCallback has handled the reply on a further
 * thread and called finishedJob. Before new credentials are inserted, each touring reader's first
 * stored tour window is compared with the incoming one to set its completed flag, and touring
 * readers missing from the reply lose the flag.
 */
package com.dallanex.kastlesdk.services.api;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionLockTourModel;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionLockTourData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class KSAllegionTourDataService extends JobService {

    private static final String TAG = KSAllegionTourDataService.class.getCanonicalName();

    /**
     * Saved by onStartJob so that finishedJob can report completion later from the callback
     * thread; it stays null until the job starts.
     */
    private JobParameters mJobParameters = null;

    /**
     * Handles the reply on its own thread, so database writes happen off the thread that delivers
     * the response. finishedJob is reached after success, an error, empty data or a response of
     * another type, so the job is released in each of these cases.
     */
    private KSServiceCallback mTouringServiceCallback = new KSServiceCallback() {
        @Override
        public void onResponse(KSServiceResponse response) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (response instanceof KSAllegionTourCredentialResponse) {
                        KSAllegionTourCredentialResponse credentialResponse = (KSAllegionTourCredentialResponse) response;
                        if (response.getError() == null) {
                            KSAllegionTourCredentialsData data = credentialResponse.getData();

                            if (data != null && data.getCredentialData() != null && data.getCredentialData().size() > 0) {
                                insertTouringDataInDatabase(credentialResponse.getData());
                                // The last sync time is saved only when non-empty data was stored;
                                // errors and empty replies leave it unchanged.
                                KSAppPreference.saveLastTouringSyncingTime(System.currentTimeMillis());
                                KSLogger.i(null, TAG,"saved touring data in database: ");

                            } else {
                                KSLogger.i(null, TAG,"Data Unavailable");
                            }
                        } else {
                            KSError error = credentialResponse.getError();
                            int errorCode = error.getCode();
                            KSLogger.i(null, TAG,"Error fetching touring data from service: " +
                                    error.getDescription() + " Error Code: "  + errorCode);
                        }
                    }
                    finishedJob();
                }
            }).start();
        }
    };


    public static void scheduleGetTouringDataJob() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // Both schedulers use job id 1009, so scheduling one replaces any pending job with
                // that id instead of queuing a second. A 1 ms minimum latency and a 1 ms override
                // deadline make the job run almost at once, and setPersisted keeps it across
                // reboots.
                JobInfo jobInfo = new JobInfo.Builder(1009, new ComponentName(context, KSAllegionTourDataService.class))
                        .setMinimumLatency(1)
                        .setOverrideDeadline(1)
                        .setPersisted(true).build();
                scheduler.schedule(jobInfo);
            }
        }
    }

    public static void scheduleGetTouringDataJobOnNetworkAvailable() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // Uses the same job id as scheduleGetTouringDataJob, but waits until any network
                // connection is available and sets no deadline.
                JobInfo jobInfo = new JobInfo.Builder(1009, new ComponentName(context, KSAllegionTourDataService.class))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(true).build();
                scheduler.schedule(jobInfo);
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mJobParameters = params;
        // Fetch off the main thread; the job finishes from the response callback
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        }).start();
        // Returning true tells the system the work goes on in another thread; the job stays active
        // until finishedJob calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

    private void finishedJob() {
        if (mJobParameters != null) {
            // needsReschedule is false, so the scheduler does not retry a failed fetch; the job
            // runs again only after another scheduling call.
            jobFinished(mJobParameters, false);
        }
        KSLogger.i(null, TAG,"Allegion tour data service job finished");
    }

    private void executeRequest() {
        KSLogger.i(null, TAG,"Request to fetch touring data from background service");
        KSAllegionLockTourModel model = new KSAllegionLockTourModel();
        // Only the device unique id is set, taken from the stored virtual card; the reader id and
        // lock serial number are left unset.
        model.setDeviceUniqueId(KSAppPreference.getVirtualCard());
        KSAllegionTouringUtil.fetchTouringDataFromServer(model, mTouringServiceCallback);
    }

    /**
     * The caller has already checked that the credential list is non-empty. The status comparison
     * runs before insertion because it reads the previously stored rows. Inserting first would
     * compare the new data with itself wherever the insert replaces stored rows.
     */
    private void insertTouringDataInDatabase(KSAllegionTourCredentialsData data) {
        if (data != null && data.getCredentialData().size() > 0) {
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
            updateReaderTouringStatus(database, data.getCredentialData());
            KSDatabaseUtil.insertTouringCredentials(database, data.getCredentialData());
            KSDatabaseUtil.closeDatabase(database);
        }
    }

    /**
     * Only readers already in the touring reader id set are checked. A reader is marked completed
     * when the first stored tour and the first incoming tour have identical active and expiry
     * times. A missing row or list, or a time that cannot be parsed, leaves the reader not
     * completed.
     */
    private void updateReaderTouringStatus(KSAppDatabase database, List<KSAllegionCredentialData> touringList) {
        List<Integer> touringCompletedReaderIds = new ArrayList<>();
        if (touringList != null && touringList.size() > 0) {
            for (KSAllegionCredentialData data : touringList) {
                int readerId = data.getReaderId();
                boolean isTouringCompleted = false;
                if (KSAllegionTouringUtil.getTouringReadersIds().contains(readerId + "")) {
                    Date startTimeDate,endTimeDate,newStartTimeDate,newEndTimeDate;
                    startTimeDate = endTimeDate = newStartTimeDate = newEndTimeDate = null;

                    boolean isTimeMatches = false;
                    KSAllegionCredentialData existData = KSDatabaseUtil.getAllegionTouringDataByReaderId(database, readerId);
                    List<KSAllegionLockTourData> existList = null;
                    if (existData != null) {
                        existList = existData.getTouringCommand();
                        if (existList != null && existList.size() > 0) {
                            KSAllegionLockTourData existTouringData = existList.get(0);
                            startTimeDate = getDateFromString(existTouringData.getActiveDtTM());
                            endTimeDate = getDateFromString(existTouringData.getExpiryDtTM());
                            KSLogger.i(null, TAG, "ReaderId : " + readerId + " Exist Start Time - " + existTouringData.getActiveDtTM());
                            KSLogger.i(null, TAG, "ReaderId : " + readerId + " Exist End Time - " + existTouringData.getExpiryDtTM());

                        }
                    }

                    List<KSAllegionLockTourData> newList = data.getTouringCommand();
                    if (newList != null && newList.size() > 0) {
                        KSAllegionLockTourData newTouringData = newList.get(0);
                        newStartTimeDate = getDateFromString(newTouringData.getActiveDtTM());
                        newEndTimeDate = getDateFromString(newTouringData.getExpiryDtTM());
                        KSLogger.i(null, TAG, "ReaderId : " + readerId + " Start Time - " + newTouringData.getActiveDtTM());
                        KSLogger.i(null, TAG, "ReaderId : " + readerId + " End Time - " + newTouringData.getExpiryDtTM());

                    }
                    if (startTimeDate != null && endTimeDate != null &&
                            newStartTimeDate != null && newEndTimeDate != null &&
                            startTimeDate.equals(newStartTimeDate) && endTimeDate.equals(newEndTimeDate)) {
                        isTimeMatches = true;
                        KSLogger.i(null, TAG, "ReaderId : " + readerId  +"And Time Matches");

                    }

                    if (isTimeMatches) {
                        isTouringCompleted = true;
                    } else {
                        KSLogger.i(null, TAG, "ReaderId : " + readerId  +"And Time Not Matches");
                    }

                    updateTouringCompletedStatusForReader(readerId, isTouringCompleted);
                    // Every checked reader is added whatever isTouringCompleted is, so the reset
                    // below only touches touring readers absent from this reply.
                    touringCompletedReaderIds.add(readerId);
                }

            }
        }
        resetTouringCompletedStatusForReaders(touringCompletedReaderIds);
    }

    /**
     * Clears the completed flag for each touring reader id not found in readerIds. For example,
     * with touring ids "5" and "7" and readerIds [5], only "7" is cleared. Ids that are not
     * integers are logged and left alone. Removals are gathered first and applied after the loop
     * rather than while iterating the set.
     */
    private void resetTouringCompletedStatusForReaders(List<Integer> readerIds) {
        Set<String> touringReaderIds = KSAllegionTouringUtil.getTouringReadersIds();
        List<String> removeList = new ArrayList<>();
        for (String tourId : touringReaderIds) {
            try {
                int readerId = Integer.parseInt(tourId);
                if (!readerIds.contains(readerId)) {
                    removeList.add(tourId);
                }
            } catch (NumberFormatException e) {
                KSLogger.exception(null, TAG,e);
            }
        }

        if (removeList.size() > 0) {
            for (String readerId : removeList) {
                KSAllegionTouringUtil.addOrRemoveTouringCompletedReaderIds(readerId, false);
            }
        }

    }

    private void updateTouringCompletedStatusForReader(int readerId, boolean isCompleted) {
        KSAllegionTouringUtil.addOrRemoveTouringCompletedReaderIds(readerId + "", isCompleted);
        KSLogger.i(null, TAG,"ReaderId : " + readerId  + "Save - Touring Completed : " + isCompleted);

    }

    /**
     * Expects timestamps in yyyy-MM-dd'T'HH:mm:ss.SSS form, including milliseconds. It returns
     * null for a null string or one that does not parse, and a null makes the tour window
     * comparison fail.
     */
    private Date getDateFromString(String dateString) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        if (dateString != null) {
            try {
                date = format.parse(dateString);
            } catch (ParseException e) {
                KSLogger.e(null, TAG,"Error in parsing date instance");
            }
        }

        return date;
    }

}
