/*
 * Stands in for the inline-activity-result library (package com.afollestad.inlineactivityresult), which no
 * registry here serves. Written from its callers: `fragment.startActivityForResult(intent[, requestCode]) {
 * success, data -> }`. A headless child fragment starts the activity and hands its result to the lambda
 * once, then removes itself.
 */
package com.afollestad.inlineactivityresult

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

private const val DEFAULT_REQUEST_CODE = 71
private const val TAG_PREFIX = "inline_activity_result_"

/**
 * Starts [intent] for a result; [onResult] receives whether the result code was RESULT_OK and the
 * returned data (an empty Intent when none came back).
 */
fun Fragment.startActivityForResult(
    intent: Intent,
    requestCode: Int = DEFAULT_REQUEST_CODE,
    onResult: (success: Boolean, data: Intent) -> Unit
) {
    val resultFragment = InlineResultFragment()
    resultFragment.onResult = onResult
    childFragmentManager.beginTransaction()
        .add(resultFragment, TAG_PREFIX + requestCode)
        .commitNow()
    resultFragment.launch(intent, requestCode)
}

/** Headless fragment that receives one activity result for [startActivityForResult]. */
class InlineResultFragment : Fragment() {

    internal var onResult: ((Boolean, Intent) -> Unit)? = null

    @Suppress("DEPRECATION")
    internal fun launch(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a re-creation the lambda is gone; the result then has nobody to go to.
        val callback = onResult
        onResult = null
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        callback?.invoke(resultCode == Activity.RESULT_OK, data ?: Intent())
    }
}
