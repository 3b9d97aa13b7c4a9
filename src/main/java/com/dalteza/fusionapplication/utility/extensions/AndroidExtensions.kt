/*
 * Collects Android extension helpers for contexts, bitmaps, URIs, bundles, intents and HTTP
 * headers, compiled into one Java-visible class under the name given here. Image handling forms a
 * chain: uriToBitmap decodes a picture, modifyOrientation and resize adjust it, and save writes it
 * through createImageFile and uri() to hand back a FileProvider content URI. Bluetooth and
 * location helpers read system services on each call and keep no state. The Bundle require helpers
 * share one contract: a missing key throws IllegalArgumentException, while a null or wrong-typed
 * value throws IllegalStateException. createApiHeaders and launchAppDetailsSettingsAlert rely on
 * app-wide singletons for the auth token and the dialog.
 */
@file:JvmName("AndroidExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableString
import android.view.inputmethod.InputMethodManager

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.location.LocationManagerCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.common.base.ContextWrapper as BaseContextWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.DebugTree
import com.dalteza.fusionapplication.utility.checkAndRequestPermissions
import com.dalteza.fusionapplication.utility.ReleaseTree
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * JPEG quality used when saving bitmaps
 */
private val COMPRESS_PERCENT = 75

/**
 * Some of the custom Timber trees have own methods; remove the leading Timber and tree frames that aren't useful,
 * but keep the rest of the whole stacktrace
 */
fun Exception.modifyStacktrace() {
    // The loop bound is fixed at the starting size, so even if every frame is removed, first() is
    // never called on an empty list.
    val trace = stackTrace.toMutableList()
    for (i in 0 until trace.size) {
        // A frame is dropped if its class is one of the logging trees or Timber itself, or if its
        // method name matches any public Timber method. Stripping stops at the first frame that
        // matches none of these, so deeper frames are kept even when they match.
        if (trace.first().className == ReleaseTree::class.java.name ||
            trace.first().className == DebugTree::class.java.name ||
            trace.first().className == Timber::class.java.name ||
            trace.first().className == Timber.Tree::class.java.name ||
            Timber::class.java.methods.any { method -> method.name == trace.first().methodName }
        ) {
            trace.removeAt(0)
        } else break
    }
    // Writing the array back replaces this exception's trace, so later printing or reporting shows
    // the trimmed frames.
    stackTrace = trace.toTypedArray()
}

/**
 * Find the [Activity] context, if exists
 */
fun Context.getActivity(): FragmentActivity? {
    return when {
        // FragmentActivity is tested first because an activity is itself a ContextWrapper and
        // would otherwise be unwrapped past.
        this is FragmentActivity -> this
        this is ContextWrapper -> {
            // Recurses through wrapped base contexts. The chain ends with null at the first
            // context that is neither a FragmentActivity nor a ContextWrapper.
            this.baseContext?.getActivity()
        }
        else -> null
    }
}

/**
 * Get clipboard manager for system services
 */
val Context.clipboard: ClipboardManager?
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

/**
 * Get input manager for system services
 */
val Context.inputManager: InputMethodManager?
    get() = getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as? InputMethodManager

/**
 * Get activity manager for system services
 */
val Context.activityManager: ActivityManager?
    get() = getSystemService(
        Context.ACTIVITY_SERVICE
    ) as? ActivityManager

/**
 * Return ShortcutManager, available from Android 7.1
 */
@get:RequiresApi(Build.VERSION_CODES.N_MR1)
val Context.shortcutManager: ShortcutManager?
    get() = getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager

/**
 * Get clipboard data if present
 */
val Context.clipBoardData: ClipData?
    get() = (getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as? ClipboardManager)?.primaryClip

/**
 * Enable bluetooth for system services
 */
@SuppressLint("MissingPermission")
fun Activity.enableBluetooth() {
    // On Android 12 and up the work runs inside the lambda handed to checkAndRequestPermissions,
    // with the listed Bluetooth permissions and the warning text; below that, no permission step
    // happens here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val sharedPref = SharedPrefWrapper(this)
        val message = SpannableString(getString(R.string.mobile_access_bluetooth_permission_warning))
        checkAndRequestPermissions(
            this,
            sharedPref,
            message,
            AppConsts.BLUETOOTH_PERMISSIONS_S,
            AppConsts.BLUETOOTH_PERMISSION,
            {
                // This adapter is only read for the debug log line; the branches below look up the
                // service again.
                val bluetoothAdapter = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
                Timber.d("===== enableBluetooth hasPermission " + bluetoothAdapter?.isEnabled.toString())
                // On Android 13 and up the enable-request screen is started even if the adapter is
                // already on. Between 12 and 13 the adapter is switched on directly with enable(),
                // and only when it is off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } else {
                    (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let {
                        if (!it.isEnabled) {
                            it.enable()
                        }
                    }
                }
            }
        )
    } else {
        (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let {
            if (!it.isEnabled) {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }
    }
}

/**
 * Get [BluetoothAdapter] from system service
 */
val Context.bluetoothAdapter: BluetoothAdapter?
    get() = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

/**
 * Returns is location enabled in system
 */
fun Context.isLocationEnabled(): Boolean {
    // Unlike the other service getters here, this is a hard cast, so a null service throws instead
    // of returning a fallback.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/**
 * Get clip data items uris
 */
fun ClipData.getUris(): ArrayList<Uri> {
    val uris = ArrayList<Uri>()
    // Takes each item's uri in order, so the list has itemCount entries, including the uri of
    // items that carry only text.
    for (i in 0 until itemCount) {
        uris.add(getItemAt(i).uri)
    }

    return uris
}

/**
 * Rotate bitmap based on exif format
 */
fun Bitmap.modifyOrientation(context: Context, uri: Uri): Bitmap {
    // Stays 0 when the stream cannot be opened, so the bitmap is then rotated by zero degrees.
    var degree = 0.0F

    try {
        context.contentResolver.openInputStream(uri)?.use {
            // Only the three pure rotation tags are mapped; mirrored, transposed or missing tags
            // count as 0 degrees.
            degree = when (
                ExifInterface(it).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            ) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90F
                ExifInterface.ORIENTATION_ROTATE_180 -> 180F
                ExifInterface.ORIENTATION_ROTATE_270 -> 270F
                else -> 0.0F
            }
        }

        // A tag of ROTATE_90 gives rotate(90F), which returns a new bitmap with width and height
        // swapped.
        return rotate(degree)
    } catch (e: IOException) {
        Timber.e(e)
    }

    // Reached only after an IOException, in which case the original bitmap is returned unrotated.
    return this
}

/**
 * Rotate bitmap into certain degree
 */
private fun Bitmap.rotate(degree: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degree)
    // Copies the whole bitmap through the rotation matrix with filtering on; createBitmap sizes
    // the result to the rotated bounds.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Save bitmap as JPEG into a new image file and return its uri
 */
@Throws(IOException::class)
fun Bitmap.save(context: Context): Uri? {
    // A failed file creation is logged and turned into null, so the method then returns null
    // instead of throwing. Null is also returned when no external pictures directory exists.
    val imgFile = try {
        context.createImageFile()
    } catch (ex: IOException) {
        Timber.e(ex)
        null
    }

    return imgFile?.let {
        val out = FileOutputStream(it)
        // Writes JPEG at COMPRESS_PERCENT quality into the new file before the stream is closed
        // and the content URI is built.
        compress(Bitmap.CompressFormat.JPEG, COMPRESS_PERCENT, out)
        out.close()

        return@let it.uri(context)
    }
}

/**
 * Resize bitmap to max size pixels width or height
 */
@JvmOverloads
fun Bitmap.resize(size: Int, upScale: Boolean = false): Bitmap {
    // Shrinks only when at least one side reaches size. For example, 800x600 with size 1000 is
    // returned as-is, but with upScale it becomes 1000x750.
    if (width < size && height < size && !upScale) {
        return this
    }

    val calculatedWidth: Int
    val calculatedHeight: Int

    // The longer side is scaled to exactly size. For example, 4000x3000 with size 1000 gives ratio
    // 0.25 and 1000x750, while 3000x4000 takes the else branch and gives 750x1000. Square images
    // also go through the height branch.
    if (width.toFloat() / height > 1f) {
        val ratio = size.toFloat() / width
        calculatedWidth = (width * ratio).toInt()
        calculatedHeight = (height * ratio).toInt()
    } else {
        val ratio = size.toFloat() / height
        // toInt truncates, so an odd aspect ratio can lose up to one pixel on the shorter side.
        calculatedWidth = (width * ratio).toInt()
        calculatedHeight = (height * ratio).toInt()
    }

    return Bitmap.createScaledBitmap(this, calculatedWidth, calculatedHeight, true)
}

/**
 * Convert uri to bitmap
 */
fun Uri?.uriToBitmap(context: Context): Bitmap? {
    // A null uri, or a provider that returns no descriptor, gives null before any decoding.
    this ?: return null
    var bitmap: Bitmap? = null
    try {
        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(this, "r") ?: return null
        // decodeFileDescriptor itself yields null when the content is not a decodable image.
        bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor)
        parcelFileDescriptor.close()
    } catch (e: IOException) {
        // Only IOException and its subclasses, such as FileNotFoundException, are caught and
        // logged; other exceptions propagate.
        Timber.e(e)
    }
    return bitmap
}

/**
 * Get image file from picture directory with unique name
 */
@Throws(IOException::class)
fun Context.createImageFile(): File? {
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
    // The timestamp has second resolution; createTempFile adds its own random digits between
    // prefix and suffix, so two calls in the same second still get distinct names.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    return File.createTempFile(
        "JPEG_${timeStamp}_",
        ".jpg",
        storageDir
    )
}

/**
 * Convenient method to use [FileProvider] via context
 */
fun File.uri(context: Context): Uri {
    // FileProvider throws IllegalArgumentException if this file lies outside the paths configured
    // for this authority.
    return FileProvider.getUriForFile(context, "com.dalteza.hostcore.provider", this)
}

/**
 * Safely start activity if possible
 */
fun Context.startActivitySafely(action: String) {
    try {
        // Implicit intent with only an action; only ActivityNotFoundException is caught and
        // logged, and nothing is shown to the user.
        startActivity(Intent(action))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}

/**
 * Predefined section for device settings and warnings related to mobile access
 */
fun AdapterItem<*>.isBluetoothItem() =
    this is WarningAdapterItem && itemId == "bluetooth_item"

/**
 * Each of these checks needs both the WarningAdapterItem type and the exact id string, so another
 * AdapterItem type with the same id returns false.
 */
fun AdapterItem<*>.isBluetoothPermissionsItem() =
    this is WarningAdapterItem && itemId == "bluetooth_permissions_item"

fun AdapterItem<*>.isNfcItem() =
    this is WarningAdapterItem && itemId == "nfc_item"

fun AdapterItem<*>.isLocationItem() =
    this is WarningAdapterItem && itemId == "location_item"

fun AdapterItem<*>.isLocationServicesItem() =
    this is WarningAdapterItem && itemId == "location_access_item"

/**
 * Open location settings in android application
 */
fun Context.goToLocationSettings() {
    // No ActivityNotFoundException handling here, unlike startActivitySafely.
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/**
 * Start safely activity with intent already prepared
 */
@JvmOverloads
fun Intent?.launchSafely(context: Context, onFail: (() -> Unit)? = null) {
    try {
        context.startActivity(this)
    } catch (e: ActivityNotFoundException) {
        // invoke() returns Unit, which is non-null, so the elvis branch runs only when onFail is
        // null. In that case an error is shown only if the context is a CbreActivity; otherwise
        // the failure passes silently.
        onFail?.invoke() ?: (context as? CbreActivity)?.apply {
            showError(
                getString(
                    R.string.activity_not_found_message
                )
            )
        }
    }
}

/**
 * Check uri has local media content
 */
fun Uri.isContentUri(): Boolean {
    return scheme == ContentResolver.SCHEME_CONTENT && authority == MediaStore.AUTHORITY
}

/**
 * Open settings of the application
 */
fun Fragment.launchAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // Targets a fixed package name rather than the running context's packageName, unlike
    // launchAppDetailsSettingsAlert.
    intent.data = Uri.fromParts("package", "com.dalteza.hostcore", null)
    // The return is delivered to this fragment's onActivityResult with request code
    // AppConsts.SETTINGS_REQUEST.
    startActivityForResult(intent, AppConsts.SETTINGS_REQUEST)
}

/**
 * Go to first tab in [MainFragment]
 */
fun FragmentActivity.goToFirstTab() {
    // Searches only fragments attached directly to the activity's manager, not child fragments;
    // with no MainFragment present this does nothing.
    val mainFragment = supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
    mainFragment?.selectFirstTab()
}

/**
 * Return list of apps on the device who can send mail
 */
fun Context.getEmailAppIntents(
    emailAddress: String,
    emailSubject: String,
    emailBody: String,
    fileAttachment: Uri?
): List<LabeledIntent> {
    // Need to "send" intent here so that you can get app specific intents
    val emailIntent =
        Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null))
    // Each resolved mail handler gets its own explicit ACTION_SEND intent aimed at its component.
    // An empty list is returned when nothing handles mailto.
    val intentList = ArrayList<LabeledIntent>()
    val resolveInfo = packageManager.queryIntentActivities(emailIntent, 0)
    for (resolveInfoProcess in resolveInfo) {
        val commonIntent = Intent(Intent.ACTION_SEND)
        commonIntent.component = ComponentName(
            resolveInfoProcess.activityInfo.packageName,
            resolveInfoProcess.activityInfo.name
        )
        commonIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        commonIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        commonIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
        if (fileAttachment != null) {
            // With an attachment, the uri is set both as intent data and as EXTRA_STREAM; without
            // one, neither is set.
            commonIntent.data = fileAttachment
            commonIntent.putExtra(Intent.EXTRA_STREAM, fileAttachment)
        }
        // Each entry is labelled with the app's own name and icon for display.
        intentList.add(
            LabeledIntent(
                commonIntent,
                resolveInfoProcess.activityInfo.packageName,
                resolveInfoProcess.loadLabel(packageManager),
                resolveInfoProcess.icon
            )
        )
    }
    return intentList
}

/**
 * Get fragment manager from context recursively
 */
fun Context.getFragmentManager(): FragmentManager? {
    var context = this
    // Iterative form of the getActivity unwrapping: the FragmentActivity test comes first inside
    // the loop because an activity is also a ContextWrapper.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context.supportFragmentManager  // found the fragment manager
        }
        context = context.baseContext
    }

    return null // no fragment manager found
}

/**
 * Get some value from bundle with type of object and key
 */
inline fun <reified T> Bundle.requireImpl(key: String): T {
    // Checking containsKey first keeps an absent key, which throws IllegalArgumentException, apart
    // from a key stored with null, which casts to null and throws IllegalStateException.
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    // The reified cast checks only the erased class, so for a generic T such as a List the element
    // type is not verified.
    return get(key) as? T? ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Get some value from bundle by key as [Int]
 */
fun Bundle.requireInt(key: String): Int {
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    // No numeric widening: a Long or Short stored under the key fails this cast and throws.
    return (get(key) as? Int) ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Get some value from bundle with type of [Parcelable] object and key
 */
inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T {
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    return get(key) as? T? ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Require array list of [Parcelable] with key
 */
fun <T : Parcelable> Bundle.requireParcelableArrayList(key: String): ArrayList<T> {
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    // T is not reified, so only ArrayList itself is checked here; elements of another type fail
    // later, where they are read as T.
    return (get(key) as? ArrayList<T>) ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Get some value from bundle with type of [Serializable] object and key
 */
inline fun <reified T : Serializable> Bundle.requireSerializable(key: String): T {
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    // Same contract as requireImpl, restricted to Serializable types.
    return get(key) as? T? ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Require string from bundle with key
 */
fun Bundle.requireString(key: String): String {
    if (!containsKey(key)) {
        throw IllegalArgumentException("Bundle has no key $key")
    }

    // A CharSequence that is not a String, such as a SpannableString, fails this cast.
    return (get(key) as? String) ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
}

/**
 * Construct request headers for host api calls
 */
@JvmOverloads
fun createApiHeaders(authId: String? = getAuthHeader()): Map<String, String> {
    // mutableMapOf keeps insertion order, so headers come out as language, API version, optional
    // auth, then User-Agent. The language tag comes from the current default locale, for example
    // en-US.
    val headers = mutableMapOf(
        "Accept-Language" to Locale.getDefault().toLanguageTag(),
        "Api-Version" to AppUtil.getApiVersion(),
    )
    // A null or blank token leaves Authorization out entirely instead of sending an empty value.
    if (!authId.isNullOrBlank()) {
        headers["Authorization"] = authId
    }
    // Added on every call, whatever authId is.
    headers["User-Agent"] = getUserAgentText()
    return headers
}

fun getUserAgentText(): String {
    // Any underscores are stripped from the version part; with SDK level 34 this gives
    // HostApp/hostcore/1.71.0/Android 34.
    return "HostApp/hostcore/${"1.71.0".replace(
        "_",
        ""
    )}/Android ${Build.VERSION.SDK_INT}"
}

/**
 * Runs as the default argument of createApiHeaders, so the stored token is read again on each call
 * that omits authId.
 */
private fun getAuthHeader(): String {
    return Utility.getCbreConfig(BaseContextWrapper.getInstance().appContext).userDetails.authToken
}

/**
 * Each default caption is resolved from this activity's resources at call time.
 */
@JvmOverloads
fun Activity.launchAppDetailsSettingsAlert(
    title: String = "",
    message: SpannableString,
    positiveBtnCaption: String = getString(R.string.settings),
    negativeBtnCaption: String = getString(R.string.dismiss_button_text),
    onDismiss: (() -> Unit)? = null,
) {
    Utility.getConfirmDialog(
        this,
        title,
        message,
        positiveBtnCaption,
        negativeBtnCaption,
        true,
        object : SimpleDialogListener() {
            // Opens this app's own details page, using the running packageName.
            override fun PositiveMethod(dialog: DialogInterface?, id: Int) {
                startActivity(
                    Intent().apply {
                        this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                )
            }

            override fun NegativeMethod(dialog: DialogInterface?, id: Int) {
                // Only the negative button triggers onDismiss.
                onDismiss?.invoke()
            }
        }
    )
}
