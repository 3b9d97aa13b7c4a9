/*
 * Provides top-level extension helpers for the app: blank checks on strings and collections, price
 * and percentage formatting, conversion of date strings from fixed input patterns into configured
 * display patterns, a coroutine debounce, a guarded/otherwise control-flow pair and a soft-update
 * version check. The date converters parse with SimpleDateFormat, log parse failures through
 * Timber and return null or the input instead of throwing. The ISO converters take their display
 * patterns from BuildingDataModel.dateFormats and pass their formatters through updateAmPmCasing
 * before formatting. Each function stands alone; debounce keeps its pending Job inside the lambda
 * it returns.
 */
@file:JvmName("TypeExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.integration.GallagherSpaces
import com.dalteza.fusionapplication.data.model.response.integration.Integration
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * True only for a non-null value with at least one non-whitespace character, so "   " gives false.
 */
fun CharSequence?.isValid(): Boolean = !this.isNullOrBlank()

/**
 * Turns null, empty and whitespace-only text into null so callers can use an elvis fallback; any
 * other string comes back unchanged, surrounding spaces included.
 */
fun String?.blankToNull(): String? {
    return when {
        this.isNullOrBlank() -> null
        else -> this
    }
}

/**
 * True for a non-null collection with at least one element; a list holding only nulls still counts
 * as valid.
 */
fun Collection<Any?>?.isValid(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * Function to update AM/PM strings to either lower or upper case as per client configuration.
 */
fun SimpleDateFormat.updateAmPmCasing(
    dateFormats: DateFormats
) {
    //In case configured is null or empty, default the mode as upper case.
    val isLowerAmPm = dateFormats.timeFormat?.isLowerAmPm ?: false
    //By default AM/PM strings will have upper case. Update the values as per config.
    val amPmSymbols = DateFormatSymbols(Locale.getDefault()).apply {
        // Replaces the default locale's AM/PM strings with their lower- or upper-case form, on a
        // fresh DateFormatSymbols built for this call.
        amPmStrings = amPmStrings.map {
            if (isLowerAmPm) {
                it.lowercase(Locale.getDefault())
            } else {
                it.uppercase(Locale.getDefault())
            }
        }.toTypedArray()
    }

    // Replaces the formatter's symbols, so this must run before the formatter is used.
    dateFormatSymbols = amPmSymbols
}

/**
 * Adds the selected values in iteration order; an empty iterable gives 0.0f.
 */
inline fun <T> Iterable<T>.sumByFloat(selector: (T) -> Float): Float {
    var sum: Float = 0.0f
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

/**
 * Always two decimals; the sign goes before the symbol, so -3.5f with "$" gives "-$3.50". Zero
 * gives "" unless withZero is set. String.format uses the default locale, so the decimal separator
 * may be a comma.
 */
fun Float.formatPrice(currencySymbol: String, withZero: Boolean = false): String =
    when {
        this < 0 -> String.format("-%s%.2f", currencySymbol, abs(this))
        this == 0.0f && !withZero -> ""
        else -> String.format("%s%.2f", currencySymbol, this)
    }

/**
 * Signs are spaced for showing a difference: 2f gives "+ $2.00" and -2f gives "- $2.00".
 */
fun Float.formatPriceChange(currencySymbol: String, withZero: Boolean = false): String {
    return when {
        this < 0 -> String.format("- %s%.2f", currencySymbol, abs(this))
        // -0.0f is not below zero but equals 0.0f, so it takes the zero branches.
        this == 0.0f && !withZero -> ""
        this == 0.0f && withZero -> String.format("%s%.2f", currencySymbol, this)
        else -> String.format("+ %s%.2f", currencySymbol, this)
    }
}

/**
 * Presizes the result to the collection's size and keeps source order.
 */
inline fun <T, R> Collection<T>.mapMutable(transform: (T) -> R): List<R> {
    val result = ArrayList<R>(size)
    forEach { item ->
        result.add(transform(item))
    }
    return result
}

/**
 * Debounces function that runs latest invocation of function after renewable ETA [waitMs]
 * `debounce` usual use-cases is when the function being debouced has no reference to its completion state.
 */
fun <T> debounce(
    waitMs: Long = 500L,
    coroutineScope: CoroutineScope = GlobalScope,
    function: (T) -> Unit
): (T) -> Unit {
    // Held in the closure, so every call of the returned lambda shares the one pending job.
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()

        // Each call cancels the previous job first, so only a call followed by waitMs of quiet
        // runs: with 500 ms, calls at 0, 300 and 600 ms run only the third, at about 1100 ms.
        debounceJob = coroutineScope.launch {
            // Cancelling during this wait drops that call's param.
            delay(waitMs)

            // Run the function on the main thread.
            coroutineScope.launch(Dispatchers.Main) {
                // Launched on coroutineScope rather than as a child of debounceJob, so once the
                // delay has passed a later cancel does not stop this call.
                function(param)
            }
        }
    }
}

/**
 * Null or blank gives false. TimeZone.getTimeZone returns GMT for an unknown ID, so equality is
 * between the resolved zones.
 */
fun String?.isBuildingTimeZone(): Boolean {
    if (this.isNullOrBlank()) return false

    // Reads the building config on every call.
    val buildingDataModel =
        Utility.getCbreConfig(ContextWrapper.getInstance().appContext).buildingData
    val buildingTimeZone = TimeZone.getTimeZone(buildingDataModel.buildingTimeZone)
    val timeZone = TimeZone.getTimeZone(this)
    return timeZone == buildingTimeZone
}

fun String?.isLocalTimeZone(): Boolean {
    if (this.isNullOrBlank()) return false
    // The device's default zone, taken from a new Calendar.
    val defaultTimeZone = Calendar.getInstance().timeZone
    val timeZone = TimeZone.getTimeZone(this)
    return timeZone == defaultTimeZone
}

/**
 * Scales the existing alpha and keeps RGB: alpha 255 with 0.5 gives 127.5, which rounds to 128.
 */
@ColorInt
fun Int.withAlpha(alpha: Float): Int {
    return Color.argb(
        (Color.alpha(this) * alpha).roundToInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}

/**
 * Returns the index of the first match, or null when absent; this scans the collection twice.
 */
fun <T> Collection<T>.indexOfOrNull(item: T): Int? {
    return when (contains(item)) {
        true -> indexOf(item)
        else -> null
    }
}

/**
 * Calendar.SUNDAY is 1, so this gives 0 for Sunday through 6 for Saturday.
 */
fun Calendar.getDayOfWeek(): Int {
    return this.get(Calendar.DAY_OF_WEEK) - 1
}

/**
 * Changes the receiver itself and returns it for chaining; clone first to keep the original time.
 */
fun Calendar.midnight(): Calendar {
    this.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return this
}

/**
 * Treats the receiver as percentage points; the percent formatter multiplies by 100 again, so 12.5
 * becomes 0.125 and prints as "12.5%" in an English locale.
 */
fun Double.toPercentage(): String {
    val percentage = this / 100f
    val formatter = NumberFormat.getPercentInstance(Locale.getDefault())
    formatter.maximumFractionDigits = 2
    return formatter.format(percentage)
}

/**
 * Use this with `guarded` as follows:
 * ```kotlin
 * guarded {
 *     val x = ...
 *     val y = ...
 *
 *     if (x > y) otherwise { return }
 *
 *     if (x < 0) otherwise { return }
 *
 *     if (x + y > 100) otherwise {
 *         println("Number was too big")
 *         return
 *     }
 *
 *     if (x + y < 0) otherwise { throw IllegalArgumentException(...) }
 * }
 * ```
 */
fun otherwise(function: () -> Any?): Nothing {
    // Never returns: it wraps the block in a GuardedException, which the enclosing guarded catches
    // before calling its guardBroken.
    throw GuardedException(function)
}

/**
 * The block's result is discarded, and exceptions other than GuardedException propagate.
 */
fun <T> guarded(guardedBlock: () -> T) {
    try {
        guardedBlock()
    } catch (exception: GuardedException) {
        exception.guardBroken()
    }
}

/**
 * Input must match "yyyy-MM-dd HH:mm" with English parsing; output is short weekday, two-digit day
 * and short month in the device locale. A parse failure is logged and gives null.
 */
fun String?.toDateEddMMM(): String? {
    if (this == null) return null

    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("E, dd MMM", Locale.getDefault())
    val startDate = runCatching { inputFormat.parse(this) }
        .onFailure { Timber.e(it) }
        .getOrNull()

    return startDate?.let {
        outputFormat.format(startDate)
    }
}

/**
 * Same as toDateEddMMM, but with the full month name.
 */
fun String?.toDateEddMMMM(): String? {
    if (this == null) return null

    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("E, dd MMMM", Locale.getDefault())
    val startDate = runCatching { inputFormat.parse(this) }
        .onFailure { Timber.e(it) }
        .getOrNull()

    return startDate?.let {
        outputFormat.format(startDate)
    }
}

/**
 * Same parsing, with full weekday and full month names.
 */
fun String?.toDateEEEEddMMMM(): String? {
    if (this == null) return null

    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())
    val startDate = runCatching { inputFormat.parse(this) }
        .onFailure { Timber.e(it) }
        .getOrNull()

    return startDate?.let {
        outputFormat.format(startDate)
    }
}

/**
 * Both formatters use the default locale; output is a 12-hour time without a leading zero, so
 * 14:05 becomes "2:05" followed by the locale's PM text.
 */
fun String?.toTimeAmPm(): String? {
    if (this == null) return null

    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val outputFormat = SimpleDateFormat("h:mm a")
    val startDate = runCatching { inputFormat.parse(this) }
        .onFailure { Timber.e(it) }
        .getOrNull()

    return startDate?.let {
        outputFormat.format(startDate)
    }
}

/**
 * DateFormat.parse matches from the start and ignores trailing text; a failure is logged and gives
 * null.
 */
fun String.toDate(
    inputPattern: String = "yyyy-MM-dd HH:mm:ss"
): Date? {
    val format = SimpleDateFormat(inputPattern)
    return runCatching { format.parse(this) }
        .onFailure { Timber.e(it) }
        .getOrNull()
}

/**
 * Null or blank input is returned as is, and so is any unparsable input. The output formatter has
 * no zone set, so it shows the device's zone.
 */
fun String?.convertFromIsoTime(buildingData: BuildingDataModel): String? {
    if (this.isNullOrBlank()) return this

    // ZZZ parses an RFC 822 offset such as +0000; Locale.US keeps parsing independent of the
    // device language.
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)

    val date = try {
        simpleDateFormat.parse(this)
    } catch (e: Exception) {
        null
    }

    val outputPattern =
        buildingData.dateFormats.longDateWithTimeFormat?.format
            ?: "EEE, MMM dd, yyyy hh:mm a"

    val outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())

    //update am/pm string casing as per client config
    outputFormat.updateAmPmCasing(buildingData.dateFormats)

    date?.let {
        return outputFormat.format(date) ?: this
    }
    return this
}

/**
 * String.convertDateAndTimeFromIso
 * Function to convert a date string in the format ("yyyy-MM-dd'T'HH:mm:ssZZZ") and return formatted date & time string in the time zone returned by global config
 * The date string is in the same format as the one from the API, most likely.
 * Returns null if date is not parsable with the supported format.
 * @param buildingData is an object[BuildingDataModel] containing building time zone
 * @return pair of corresponding formatted date & time
 */
fun String.convertDateAndTimeFromIso(buildingData: BuildingDataModel):
        Pair<String, String>? {
    // Unparsable input gives null; the pattern fallbacks apply only when the config lacks a
    // format.
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US)

    val date = try {
        simpleDateFormat.parse(this)
    } catch (e: Exception) {
        null
    }

    val dateOutputPattern =
        buildingData.dateFormats.longDateFormat?.format
            ?: "EEEE, dd MMM yyyy"
    val timeOutputPattern =
        buildingData.dateFormats.timeFormat?.format
            ?: "HH:mm"

    date?.let {
        val outputDateFormat = SimpleDateFormat(dateOutputPattern, Locale.getDefault())
        // Both outputs use the building zone, so the instant shows as building local time on any
        // device.
        outputDateFormat.timeZone = Utility.getBuildingTimeZone()

        val outputTimeFormat = SimpleDateFormat(timeOutputPattern, Locale.getDefault())
        outputTimeFormat.timeZone = Utility.getBuildingTimeZone()

        //update am/pm string casing as per client config
        outputTimeFormat.updateAmPmCasing(buildingData.dateFormats)

        // it and date are the same parsed instant.
        return Pair(
            outputDateFormat.format(date), outputTimeFormat.format(it)
        )
    }
    return null
}

/**
 * As an operator, this lets a lambda be tested with "in" against an iterable; find stops at the
 * first match.
 */
inline operator fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean {
    return this.find(predicate) != null
}

/**
 * Function to Capitalize the first letter of a string
 */
fun String.toCapital(): String {
    // Changes only the first character, using titlecase; uppercase letters and non-letters stay as
    // they are.
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }
}

/**
 * LiveData.setValue must run on the main thread; observers are notified on each call even though
 * the value stays Unit.
 */
fun MutableLiveData<Unit>.emit() {
    this.value = Unit
}

fun List<Integration>.canOpenGallagherDoor(): Boolean {
    // Only the first GallagherSpaces entry counts; with none, the answer is false.
    return filterIsInstance<GallagherSpaces>().firstOrNull()?.canOpenDoor ?: false
}

@DrawableRes
fun ExternalLinksFieldsModel.getIcon(): Int {
    // Matching is case-sensitive; "deeplink" and every unknown type share the external-link icon.
    return when (this.linkType) {
        "web" -> R.drawable.ic_information
        "email" -> R.drawable.ic_envelope
        "phone" -> R.drawable.ic_phone_landline
        "deeplink" -> R.drawable.ic_link_external
        else -> R.drawable.ic_link_external
    }
}


fun String?.cleanTagWhiteSpacesHtml(): String {
    /**
     * Removes the tabs that follow a line break after the <p> and <li> tags in the HTML.
     * */
    if (this == null) return ""
    // Drops the tabs after "<p>" plus newline and keeps the newline; for "<li>" the newline and
    // tabs become one tab, so "<li>\n\t\tItem" becomes "<li>\tItem".
    val regex = "<p>\n[\\t]*".toRegex()
    var result: String = this.replace(regex, "<p>\n")
    val regexBullet = "<li>\n[\\t]*".toRegex()
    result = result.replace(regexBullet, "<li>\t")
    return result
}

fun BuildingDataModel.checkSoftUpdate(sharedPrefWrapper: SharedPrefWrapper): Boolean {
    // A version equal to the stored one gives false before any parsing.
    if (sharedPrefWrapper.softUpdateVersion == this.softUpdateVersion) return false

    if (this.softUpdateVersion.isNullOrBlank()) {
        return false
    }
    try {
        // Compares dot-separated segments numerically from the left: "2.9" against "2.10" gives
        // true, since 9 < 10. Equal segments up to the shorter list give false, so "2.1" against
        // "2.1.1" is false. A non-numeric segment throws NumberFormatException, which is logged
        // and gives false.
        val currentVersionArray = AppUtil.getApiVersion().split(".").map { it.toInt() }
        val updateVersionArray = this.softUpdateVersion!!.split(".").map { it.toInt() }
        val currentVersionIterator = currentVersionArray.iterator()
        val updateVersionIterator = updateVersionArray.iterator()
        while (currentVersionIterator.hasNext() && updateVersionIterator.hasNext()) {
            val currentVersion = currentVersionIterator.next()
            val updateVersion = updateVersionIterator.next()
            if (currentVersion > updateVersion) {
                return false
            }
            if (currentVersion < updateVersion) {
                return true
            }
        }
        return false
    } catch (e: NumberFormatException) {
        Timber.e(e)
        return false
    }
}

/**
 * Writes two breadcrumb lines to the Crashlytics log, which are attached to later crash reports; a
 * null argument is written as "null".
 */
fun logApiCall(apiAction: String?, header: String?){
    FirebaseCrashlytics.getInstance().log("api call: $apiAction")
    FirebaseCrashlytics.getInstance().log("x-ref: $header")
}

/**
 * Forces a `when` statement to be exhaustive by using it as an expression.
 */
val <T> T.exhaustive: T
    get() = this
