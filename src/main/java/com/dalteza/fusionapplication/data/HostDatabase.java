/*
 * Room database with a single table of cached custom-field user responses, reached through one
 * DAO. getDatabase builds a single process-wide instance lazily, using double-checked locking on a
 * volatile field and the application context.
 */
package com.dalteza.fusionapplication.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalteza.fusionapplication.data.model.CachedCustomFieldUserResponse;
import com.dalteza.fusionapplication.data.model.CustomFieldDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {CachedCustomFieldUserResponse.class}, version = 1, exportSchema = false)
public abstract class HostDatabase extends RoomDatabase {
    public abstract CustomFieldDao customFieldDao();

    private static volatile HostDatabase INSTANCE;
    // A shared four-thread pool for writes, since Room rejects queries on the main thread by
    // default.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);

    @NonNull
    public static HostDatabase getDatabase(final @NonNull Context context) {
        if (INSTANCE == null) {
            synchronized (HostDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    HostDatabase.class, "host_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
