/*
 * Room row caching one response string per id, stamped for age-based purging.
 */
package com.dalteza.fusionapplication.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CachedCustomFieldUserResponse(
        @PrimaryKey val id: String,
        val data: String,
        val timestamp: Long
)
