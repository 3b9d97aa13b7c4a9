/*
 * Helper functions for the Braxos feature. One builds a message whose link text is clickable and
 * coloured. Two read the stored token and profile, saved as JSON under fixed keys, and parse them
 * with Gson. The rest pick the label for the profile screen, show a generic error dialog, pass
 * Boolean and Int results back through the Fragment Result API, and return the one shared
 * analytics object.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.NetworkConnectionAnalytics
import com.google.gson.Gson

/**
 * Key passed to readAuthState for the stored token JSON.
 */
const val BRAXOS_PROVIDER_NAME = "Braxos"
/**
 * Separate key for the stored profile JSON, so the token and the profile are read independently.
 */
const val BRAXOS_PROFILE_NAME = "Braxos_profile"

/**
 * Built once, when this file's top-level values are first used, and returned by
 * getBraxosNetworkAnalytics, so every caller shares the same instance.
 */
private val braxosNetworkAnalytics = NetworkConnectionAnalytics(
        EventCategory.BRAXOS,
        EventName.BRAXOS_NO_INTERNET_SETTINGS,
        EventName.BRAXOS_NO_INTERNET_TRY_AGAIN
)

/**
 * Formats the string resource with caption and link, then finds the first occurrence of link with
 * indexOf and covers that range with a click span and a colour span. For example, if the formatted
 * text were "No account? Sign up" and link were "Sign up", startIndex would be 12 and both spans
 * would cover 12 to 19. If the caption itself contains the link text, the earlier match gets the
 * spans.
 */
fun formNegativeSpannable(resources: Resources, caption: String, link: String, @ColorInt clickableSpanColor: Int, onSpanClick: () -> Unit): SpannableString {
    val answer = resources.getString(R.string.braxos_negative_link, caption, link)
    val startIndex = answer.indexOf(link)
    val spannableClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            onSpanClick.invoke()
        }

        // super applies ClickableSpan's default link styling, and underlining is then set
        // explicitly.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }
    val spannableString = SpannableString(answer)
    spannableString.setSpan(spannableClick, startIndex, startIndex + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(ForegroundColorSpan(clickableSpanColor), startIndex, startIndex + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannableString
}

/**
 * A null or blank stored value returns null without calling Gson, so an empty entry means no
 * tokens. Any non-blank text goes straight to Gson.
 */
fun getStoredBraxosTokens(sharedPrefWrapper: SharedPrefWrapper, gson: Gson): BraxosToken? {
    val authTokens = sharedPrefWrapper.readAuthState(BRAXOS_PROVIDER_NAME)
    return if (authTokens.isNullOrBlank()) null
    else {
        gson.fromJson(authTokens, BraxosToken::class.java)
    }
}

/**
 * Same read-then-parse pattern as the token, but under the profile key.
 */
fun getStoredBraxosProfile(sharedPrefWrapper: SharedPrefWrapper, gson: Gson): BraxosProfile? {
    val profile = sharedPrefWrapper.readAuthState(BRAXOS_PROFILE_NAME)
    return if (profile.isNullOrBlank()) null
    else {
        gson.fromJson(profile, BraxosProfile::class.java)
    }
}

/**
 * Resolves the label in priority order: the title of the menu item for MY_PROFILE, then custom
 * bottom navigation slot 1, then slot 2, then the default string. A slot only counts when its name
 * is non-null and its action is MY_PROFILE.
 */
fun getMyProfileText(context: Context, cbreConfig: CbreConfig): String {
    //is myprofile in complete list?
    val myProfileObject = Utility.getMenuFromAction(context, AppConsts.MENU_ACTION.MY_PROFILE)
    if (myProfileObject != null && myProfileObject.title != null)
        return myProfileObject.title
    //is myprofile in bottom nav?
    if (cbreConfig.theme.bottom_navigation_custom_name_1 != null && cbreConfig.theme.bottom_navigation_custom_action_1 == AppConsts.MENU_ACTION.MY_PROFILE)
        return cbreConfig.theme.bottom_navigation_custom_name_1
    if (cbreConfig.theme.bottom_navigation_custom_name_2 != null && cbreConfig.theme.bottom_navigation_custom_action_2 == AppConsts.MENU_ACTION.MY_PROFILE)
        return cbreConfig.theme.bottom_navigation_custom_name_2

    return context.getString(R.string.my_profile)
}

fun showBraxosGeneralError(fragment: Fragment, modalListener: CbreModalDialog.ModalListener?) {
    // Returns silently when the fragment has no context, for example when it is not attached, so
    // no dialog is shown.
    val context = fragment.context ?: return
    val modal = CbreModalDialog.newInstance(
            context.getString(R.string.common_something_went_wrong),
            SpannableString(context.getString(R.string.common_something_went_wrong_caption)),
            ContextCompat.getDrawable(context, R.drawable.ic_braxos_error),
            context.getString(R.string.try_again),
            context.getString(R.string.contact_support),
            listener = modalListener
    )
    // Shown on the parent fragment manager with no tag. The Try again and Contact support buttons
    // report back through modalListener.
    modal.show(fragment.parentFragmentManager, null)
}

/**
 * Delivers the Boolean to whichever listener is registered for
 * BraxosResendPinBottomSheet.REQUEST_KEY. Under the Fragment Result API, a newer result for the
 * same key replaces one not yet consumed.
 */
fun storeBraxosResendPinChangePhoneNumber(fragment: Fragment, value: Boolean) {
    fragment.setFragmentResult(BraxosResendPinBottomSheet.REQUEST_KEY, bundleOf(BraxosResendPinBottomSheet.BUNDLE_RESEND_PIN_KEY to value))
}

/**
 * Same mechanism as above, carrying an Int under BraxosPinFragment's request key.
 */
fun storeBraxosPinValidated(fragment: Fragment, value: Int) {
    fragment.setFragmentResult(BraxosPinFragment.REQUEST_KEY, bundleOf(BraxosPinFragment.BUNDLE_PIN_VALIDATED to value))
}

fun getBraxosNetworkAnalytics(): NetworkConnectionAnalytics = braxosNetworkAnalytics
