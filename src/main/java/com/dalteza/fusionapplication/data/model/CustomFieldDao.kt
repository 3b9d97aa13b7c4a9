/*
 * Room access to cached custom-field responses: read one row by id, insert with REPLACE so a
 * repeated id overwrites, purge by age.
 */
package com.dalteza.fusionapplication.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CustomFieldDao {

    @Query("SELECT * from CachedCustomFieldUserResponse WHERE id = :fieldId")
    suspend fun getSavedResponse(fieldId: String): CachedCustomFieldUserResponse?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: CachedCustomFieldUserResponse)

    /**
     * This is not suspend, so callers must leave the main thread; Room rejects main-thread queries
     * by default.
     */
    @Query("DELETE FROM CachedCustomFieldUserResponse WHERE timestamp < :minTimeStamp")
    fun deleteAllOlderThan(minTimeStamp: Long)

}
