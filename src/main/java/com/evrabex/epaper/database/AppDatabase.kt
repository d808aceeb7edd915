/*
 * Room database holding the Bookmark and AdModel tables, built once per process in the file
 * epaper.db.
 */
package com.evrabex.epaper.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Bookmark::class, AdModel::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun adModelDao(): AdModelDao

    companion object {
        private var instance: AppDatabase? = null

        /**
         * One database for the app; its screens query it on the main thread.
         */
        @JvmStatic
        @Synchronized
        fun getAppDatabase(context: Context): AppDatabase {
            // Built from the application context, so the instance holds no activity. @Synchronized
            // stops two threads from building it twice.
            return instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "epaper.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
}
