package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class MobileAccessScanForDoorsDataStore(context: Context){

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "scan_for_doors")

    private val store = context.dataStore

    fun preferenceKey(key: String): Preferences.Key<Boolean> {
        return booleanPreferencesKey(key)
    }

    suspend fun saveToDataStore(key: String, value: Boolean) {
        store.edit { preferences ->
            preferences[preferenceKey(key)] = value
        }
    }

    fun getFlowFromDataStore(key: String): Flow<Boolean> {
        val flow = store.data
            .catch { exception ->
                // Read failures fall back to empty preferences; other errors are only logged
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    Timber.e(exception, "read error")
                }
            }
        // A key that was never saved reads as true. The flow emits again on every store change,
        // including changes to other keys.
        return flow.map { preferences ->
            preferences[preferenceKey(key)] ?: true
        }
    }

    fun getValueFromDataStore(key: String, action: ((Boolean) -> Unit)){
        CoroutineScope(Dispatchers.IO).launch {
            // If the flow ends without a value, as after a logged non-IO read error, firstOrNull
            // gives null and the callback still receives the default true. The callback runs on an
            // IO thread.
            getFlowFromDataStore(key).firstOrNull()?.let { action(it) } ?: action(true)
        }
    }
}
