/*
 * Caches a user's answers to custom fields through a DAO, keyed by field id and stamped with the
 * save time. Reads suspend on the IO dispatcher. Saves are fire-and-forget on GlobalScope, so a
 * read issued right after a save may run before the insert. Pruning runs on
 * HostDatabase.databaseWriteExecutor and removes rows older than 30 days.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.HostDatabase
import com.dalteza.fusionapplication.data.model.CachedCustomFieldUserResponse
import com.dalteza.fusionapplication.data.model.CustomFieldDao
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomFieldsRepository(
    private val customFieldsDao: CustomFieldDao
) : BaseRepository() {

    /**
     * Yields null when the DAO returns no row for fieldId; otherwise it yields that row's data
     * string.
     */
    suspend fun getSavedResponseForField(fieldId: String): String? {
        return withContext(Dispatchers.IO) {
            customFieldsDao.getSavedResponse(fieldId)?.data
        }
    }

    fun saveResponseForField(fieldId: String, response: String) {
        // Returns at once. The insert runs later on IO and is not tied to any caller lifecycle, so
        // it is neither awaited nor cancelled.
        GlobalScope.launch(Dispatchers.IO) {
            // The timestamp is epoch milliseconds at save time, which is the value
            // clearOutOldResponses compares against.
            customFieldsDao.insert(CachedCustomFieldUserResponse(
                id = fieldId,
                data = response,
                timestamp = Calendar.getInstance().timeInMillis
            ))
        }
    }

    fun clearOutOldResponses() {
        HostDatabase.databaseWriteExecutor.execute {
            // Drop cached responses older than 30 days
            val calendar = Calendar.getInstance()
            // Calendar.add rolls the year as needed: run on 10 January, the cutoff becomes 11
            // December of the previous year at the same time of day.
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            // The cutoff is in epoch milliseconds, the same unit as the stored timestamp.
            customFieldsDao.deleteAllOlderThan(calendar.timeInMillis)
        }
    }
}
