/*
 * Records analytics events on two routes: Firebase Analytics right away, and a backend route where
 * each event is stamped with a UTC time and appended to a JSON list in host_analytics.json in the
 * app's external files directory. sendAnalyticsToBe later reads that list, posts it through
 * CbreAnalyticsRepository if the stored user has an auth token, and removes the posted entries on
 * success or error. The public track methods pass one call on to trackEventsForFb,
 * trackAnalyticsForBe or both. The cache file is the shared state: saveAnalytics and
 * removeFromFile read, change and rewrite it while holding this object's lock.
 */
package com.dalteza.fusionapplication.utility.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.repository.CbreAnalyticsRepository
import com.dalteza.fusionapplication.utility.DebugTools
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.model.AnalyticsModel
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

object AnalyticsUtil {

    /**
     * Shared formatter, used only inside the synchronized saveAnalytics, which sets its zone to
     * UTC before each format.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val TAG = AnalyticsUtil::class.java.name


    @JvmStatic
    fun trackScreens(
        activity: Activity?,
        screenName: String,
        eventCategory: String,
        itemId: String?
    ) {
        // A null activity drops the call. The screen name also serves as the backend event name.
        activity?.let {
            trackScreensForFb(it, screenName)
            trackAnalyticsForBe(it, screenName, eventCategory, itemId)
        }
    }

    @JvmStatic
    @Deprecated("Avoid passing in plain Strings, use the trackEvents method that takes analytics events enums")
    @JvmOverloads
    fun trackEvents(
        context: Context?,
        eventName: String,
        eventCategory: String,
        itemId: String?,
        bundle: Bundle?,
        subItemId: String? = null
    ) {
        // Only Firebase gets the bundle; the backend record carries the ids and names but no
        // bundle contents.
        context?.let {
            trackEventsForFb(context, eventName, bundle)
            trackAnalyticsForBe(it, eventName, eventCategory, itemId, subItemId)
        }
    }

    @JvmStatic
    fun trackEvent(
        context: Context,
        eventName: EventName,
        eventCategory: EventCategory,
        itemId: String? = null,
        params: Map<EventParameter, String>? = null,
        subItemId: String? = null,
    ) {
        // Enum keys become their string keys on both routes, so Firebase gets the params as a
        // string bundle and the backend gets them as its eventParams map.
        val fbParams = Bundle()
        params?.forEach { (key, value) ->
            fbParams.putString(key.key, value)
        }
        trackEventsForFb(context, eventName.key, fbParams)
        trackAnalyticsForBe(
            context, eventName.key, eventCategory.key, itemId, subItemId, params?.mapKeys { (k, _) -> k.key })
    }

    @JvmStatic
    @Deprecated("Avoid passing in plain Strings, use the trackEvents method that takes analytics events enums")
    fun trackEventsWithMap(
        context: Context?,
        eventName: String,
        eventCategory: String,
        itemId: String?,
        params: Map<String, String>
    ) {
        context?.let {
            val bundle = Bundle()
            params.forEach { (key, value) ->
                bundle.putString(key, value)
            }
            trackEventsForFb(it, eventName, bundle)
            trackAnalyticsForBe(it, eventName, eventCategory, itemId, null, params)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackAnalyticsForBe(context: Context?, eventName: String, eventCategory: String,
                            itemId: String?, subItemId: String? = null, params: Map<String, String>? = null) {
        // A null context drops the event without a trace, because the cache file path needs a
        // context.
        context ?: return

        AnalyticsModel().apply {
            name = eventName
            category = eventCategory
            this.itemId = itemId
            this.subItemId = subItemId
            eventParams = params
            // saveAnalytics sets dateTime on this model, so the debug log that follows shows the
            // timestamp.
            saveAnalytics(context, this)
            DebugTools.logHostAnalytics(eventName, this)
        }
    }

    // Appends the event to the locally cached list that sendAnalyticsToBe uploads later
    @Synchronized
    private fun saveAnalytics(context: Context, analyticsModel: AnalyticsModel) {
        try {
            // The zone is set again on every call, so the stored time is UTC whatever the device
            // zone is.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val dateTime = sdf.format(Date(System.currentTimeMillis()))
            val cacheFile = File(context.getExternalFilesDir(null), "host_analytics.json")
            analyticsModel.dateTime = dateTime

            // A missing, empty or unparseable file starts a fresh list. Corrupt content is then
            // overwritten and its entries are lost.
            val analyticsList = readFromFile(cacheFile)?: ArrayList()
            analyticsList.add(analyticsModel)

            val type = object : TypeToken<ArrayList<AnalyticsModel>>() {}.type
            val converted = Gson().toJson(analyticsList, type)
            Timber.d("$TAG #### converted:$converted")
            Timber.d("$TAG #### Total analytics: + ${analyticsList.size}")

            // FileOutputStream truncates the file, so each save writes the whole list again, not
            // just the new entry.
            val outputStream = FileOutputStream(cacheFile)
            outputStream.write(converted.toByteArray())
            outputStream.close()
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception reaches the caller.
            Timber.e(e)
        }
    }

    /**
     * Goes through the model list and back to JSON, so cached entries have the same serialized
     * form as the uploaded batch, which removeFromFile compares by equality.
     */
    private fun getJsonFromFile(file: File): JsonElement?{
        val analyticsList: ArrayList<AnalyticsModel>? = readFromFile(file)
        return analyticsList?.let{
            val type = object : TypeToken<ArrayList<AnalyticsModel>>() {}.type
            Gson().toJsonTree(it, type)
        }
    }

    /**
     * Returns null when the file does not exist or does not hold a whole list (a write cut short),
     * so callers treat "no cache yet" the same as "nothing cached".
     */
    private fun readFromFile(file: File): ArrayList<AnalyticsModel>? {
        var analyticsList: ArrayList<AnalyticsModel>? = null
        val gson = Gson()
        try {
            val reader = BufferedReader(FileReader(file))
            // The nullable type lets an empty file come back as null instead of an empty list.
            val type = object : TypeToken<ArrayList<AnalyticsModel>?>() {}.type
            analyticsList = gson.fromJson<ArrayList<AnalyticsModel>>(reader, type)
        } catch (e: FileNotFoundException) {
            Timber.d("$TAG #### readFromFile EXCEPTION: ${e.message}")
        } catch (e: JsonParseException) {
            Timber.e(e)
        }
        return analyticsList
    }

    // Takes the uploaded events out of the cache file, deleting it once nothing is left
    @Synchronized
    private fun removeFromFile(file: File, sent: JsonElement) {
        // If the file has gone or can't be parsed, nothing is changed.
        val left = getJsonFromFile(file)?.asJsonArray ?: return
        // JsonArray.remove drops only the first equal entry, so each sent entry removes one copy.
        // For example, a cache of [A, B, A] with sent [A] leaves [B, A]. Entries saved after the
        // batch was read are kept.
        sent.asJsonArray.forEach { left.remove(it) }
        try {
            // The file is deleted only when no entries are left, so the exists check in
            // sendAnalyticsToBe skips the next upload.
            if (left.isEmpty) file.delete() else FileOutputStream(file).use { it.write(left.toString().toByteArray()) }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun sendAnalyticsToBe(context: Context) {
        val file = File(context.getExternalFilesDir(null), "host_analytics.json")

        // No file means nothing is queued.
        if (!file.exists())
            return

        val user = Utility.getCbreConfig(context).userDetails
        // Without a token the cache is left in place, so those events go out on a later call.
        if (user?.authToken == null)
            return

        // The same element is uploaded and later passed to removeFromFile, so exactly the uploaded
        // batch is removed.
        getJsonFromFile(file)?.let {
            CbreAnalyticsRepository().sendAnalytics(
                it,
                object : RequestListener<Any> {
                    // The sent events are removed from the cache on error as well as on success,
                    // so each cached batch is attempted only once; events saved after the batch
                    // was read stay for the next upload.
                    override fun onError(errorResponse: ErrorResponse) {
                        Timber.d("$TAG #### onError: ${errorResponse.errorMessage}")
                        removeFromFile(file, it)
                    }

                    override fun onSuccess(data: Any?) {
                        Timber.d("$TAG #### onSuccess: $data")
                        removeFromFile(file, it)
                    }
                }
            )
        }
    }

    @JvmStatic
    fun trackScreensForFb(activity: Activity?, screenName: String) {

        activity ?: return

        // Reads the config through the application context instead of the activity. A missing auth
        // model becomes a default AuthModel.
        val auth = Utility.getCbreConfig(ContextWrapper.getInstance().appContext).auth
                ?: AuthModel()

        try {
            // The value "1" is compared ignoring case. A null isTestUser counts as a normal user,
            // so the screen is logged.
            if (JavaUtil.isValidStr(screenName) && !"1".equals(auth.isTestUser, ignoreCase = true))
                FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun trackEventsForFb(context: Context?, eventName: String, bundle: Bundle?) {
        context ?: return
        // When the caller passes a bundle, that same bundle is changed, because the building id is
        // added to it.
        val eventBundle = bundle?: Bundle()

        val auth = Utility.getCbreConfig(context).auth ?: AuthModel()

        try {
            if (JavaUtil.isValidStr(eventName) && !"1".equals(auth.isTestUser, ignoreCase = true)) {
                FirebaseAnalytics.getInstance(context).also {

                    // The building id is added only when building data, the id and a valid string
                    // are all present. It replaces any BUILDING_ID value the caller set.
                    Utility.getCbreConfig(context).buildingData?.let { bd ->
                        bd.buildingID?.let { bid ->
                            if(JavaUtil.isValidStr(bid))
                                eventBundle.putString(EventParameter.BUILDING_ID.key, bid)
                        }
                    }

                    it.logEvent(eventName, eventBundle)
                    DebugTools.logFirebaseAnalytics(eventName, eventBundle.toString())
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun trackDocumentDownload(context: Context?, documentId: String) {
        // Backend only: document downloads are not sent to Firebase.
        trackAnalyticsForBe(
            context,
            EventName.DOCUMENT_DOWNLOADED.key,
            EventCategory.DOCUMENTS.key,
            documentId
        )
    }

    /**
     * Firebase only, and not static for Java callers. With a null event all three values are put
     * as null strings.
     */
    fun trackEventBooking(context: Context?, currentEvent: EventDetails?) {
        val bundle = Bundle()
        bundle.putString(EventParameter.EVENT_ID.key, currentEvent?.eventID)
        bundle.putString(EventParameter.EVENT_NAME.key, currentEvent?.title)
        bundle.putString(EventParameter.PAID.key, currentEvent?.cost)
        trackEventsForFb(context, EventName.EVENT_RESERVED.key, bundle)
    }

    @JvmStatic
    fun trackQREventScanSuccess(context: Context?, event: EventAttemptResponse) {
        val bundle = Bundle()
        bundle.putString(EventParameter.EVENT_ID.key, event.eventid)
        bundle.putString(EventParameter.EVENT_NAME.key, event.eventName)
        // Goes through the deprecated string route, so the event id and name in the bundle reach
        // only Firebase; the backend gets the event id as itemId.
        trackEvents(context, EventName.EVENT_SCANNER_SUCCESS.key, EventCategory.EVENT.key, event.eventid, bundle)
    }

    @JvmStatic
    fun trackQREventScanFailure(context: Context?, event: EventAttemptResponse, errorMsg: String) {
        val bundle = Bundle()
        bundle.putString(EventParameter.EVENT_ID.key, event.eventid)
        bundle.putString(EventParameter.EVENT_NAME.key, event.eventName)
        bundle.putString(EventParameter.ERROR.key, errorMsg)
        trackEvents(context, EventName.EVENT_SCANNER_FAILED.key, EventCategory.EVENT.key, event.eventid, bundle)
    }

    @JvmStatic
    fun trackTsrSubmitted(
        context: Context,
        categoryId: String,
        subCategoryId: String,
        isPhotoIncluded: Boolean,
        isRequest: Boolean,
        isTenantRecharge: Boolean
    ) {
        // bundleOf keeps isPhotoIncluded as a boolean, not a string.
        val bundle = bundleOf(
            EventParameter.CATEGORY_ID.key to categoryId,
            EventParameter.SUB_CATEGORY_ID.key to subCategoryId,
            EventParameter.IS_PHOTO_INCLUDED.key to isPhotoIncluded
        )
        // isRequest picks the Firebase event name, and only requests carry the tenant recharge
        // flag. The backend always records one combined name, with no category ids.
        if (isRequest) {
            bundle.putBoolean(EventParameter.IS_TENANT_RECHARGE.key, isTenantRecharge)
            trackEventsForFb(context, EventName.TSR_REQUEST_SUBMITTED.key, bundle)
        } else {
            trackEventsForFb(context, EventName.TSR_ISSUE_SUBMITTED.key, bundle)
        }

        trackAnalyticsForBe(
            context,
            EventName.TSR_SERVICE_REQUEST_SUBMITTED.key,
            EventCategory.TSR.key,
            null
        )
    }
}
