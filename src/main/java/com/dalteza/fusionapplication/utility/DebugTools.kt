/*
 * Holds debug helpers for switching between saved user accounts and endpoints. getUsers keeps a
 * JSON list of UserInfo in the debug_prefs SharedPreferences, and onChangeUser shows that list in
 * a selection dialog. selectUser wipes app data, restores the list, applies the chosen endpoint
 * and client ids to AppConsts, and relaunches the app. showDebugTools returns false,
 * getDebugInterceptors returns an empty list, and the logging methods have empty bodies.
 */
package com.dalteza.fusionapplication.utility

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.SelectionListener
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.utility.analytics.model.AnalyticsModel
import com.dalteza.fusionapplication.utility.extensions.getActivity
import com.github.venom.Venom
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.Interceptor

object DebugTools {

    data class UserInfo(val user: UserModel, val endpoint: String, val clientIds: String)

    fun showDebugTools(@Suppress("UNUSED_PARAMETER") context: Context): Boolean = false

    @JvmStatic
    fun getDebugInterceptors(@Suppress("UNUSED_PARAMETER") context: Context): ArrayList<Interceptor> = arrayListOf()

    fun selectUser(user: UserInfo?, context: Activity) {
        val conf = Utility.getCbreConfig(context)
        // The config and cached list are read before eraseAllData, and the list is written back
        // after it, so the saved accounts outlive the reset.
        val savedUsers = getCachedUsers(context)
        Utility.eraseAllData(context)
        setCachedUsers(context, savedUsers)
        user?.let {
            // A null user skips this block, so the app restarts in its reset state with no stored
            // user. The endpoint must end with a slash: an endpoint of x/ gives BASE_URL_API
            // x/api/.
            AppConsts.BASE_URL = it.endpoint
            AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/"
            AppConsts.clientID = it.clientIds
            conf.saveUserDetails(it.user)
        }
        val intent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            // Finishes this activity and relaunches through the launcher intent with CLEAR_TOP. If
            // the package has no launch intent, the data is still erased but no restart happens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.finish()
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun onAppStartup(@Suppress("UNUSED_PARAMETER") application: Application) {
    }

    fun logHostAnalytics(@Suppress("UNUSED_PARAMETER") message: String, @Suppress("UNUSED_PARAMETER") payload: AnalyticsModel?) {

    }

    fun logFirebaseAnalytics(@Suppress("UNUSED_PARAMETER") message: String, @Suppress("UNUSED_PARAMETER") payload: String?) {

    }

    fun logError(@Suppress("UNUSED_PARAMETER") message: String, @Suppress("UNUSED_PARAMETER") payload: String?) {

    }

    // Private Methods
    private fun setCachedUsers(context: Context, value: ArrayList<UserInfo>) {
        with(getDebugPreferences(context).edit()) {
            putString("user_info", Gson().toJson(value))
            apply()
        }
    }

    private fun getCachedUsers(context: Context): ArrayList<UserInfo> {
        val type = object : TypeToken<ArrayList<UserInfo>>() {}.type
        // Gson gives null when the stored value is missing or holds nothing to parse, so the list
        // then starts empty.
        return Gson().fromJson(
            getDebugPreferences(context).getString("user_info", ""),
            type
        ) ?: ArrayList()
    }

    private fun getUsers(context: Context): ArrayList<UserInfo> {
        val user = Utility.getCbreConfig(context).userDetails
        val users = getCachedUsers(context)
        val thisUser = UserInfo(user, AppConsts.BASE_URL, AppConsts.clientID)
        // Entries match on endpoint plus email, so one account used on two endpoints is kept
        // twice. Example: with cached [a@e1, b@e2] and current user a@e1, the first entry is
        // replaced, both are saved, and [b@e2] is returned.
        val existingIndex = users.indexOfFirst { it.endpoint == thisUser.endpoint && it.user.emailAddress == user.emailAddress }
        if (existingIndex >= 0) {
            users[existingIndex] = thisUser
        } else {
            users.add(thisUser)
        }
        setCachedUsers(context, users)
        // The current user stays cached but is left out of the returned list
        users.remove(thisUser)
        return users
    }

    private fun onChangeUser(context: Context) {
        // Returns silently when the context has no Activity behind it.
        val activity = context.getActivity() ?: return
        val users = getUsers(context)
        SelectionDialogFragment.newInstance(
            mutableListOf(Selection("Add new user", null)).apply {
                addAll(users.map { Selection(it.user.emailAddress, it.endpoint) })
            },
            selectionListener = object : SelectionListener {
                override fun onSelection(position: Int) {
                    if (position == 0) selectUser(null, activity)
                    else selectUser(users[position - 1], activity)
                }
            }
        ).show(activity.supportFragmentManager, null)
    }

    private fun getDebugPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("debug_prefs", Context.MODE_PRIVATE)
    }

    private fun setHttpMonitoringEnabled(context: Context, value: Boolean) {
        with(getDebugPreferences(context).edit()) {
            putBoolean("http_monitoring", value)
            apply()
        }
    }

    private fun startVenom() {
        Venom.getGlobalInstance().start()
    }

    private fun stopVenom() {
        Venom.getGlobalInstance().stop()
    }
}
