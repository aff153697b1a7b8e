/*
 * Holds one process-wide Room database for the cache table. It is built from the application
 * context on the first read of brisaVelDb and reused after that. Queries are allowed on the main
 * thread.
 */
package ua.com.brisavel.app.persistance.cache

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ua.com.brisavel.app.BrisaVelApp

@Database(entities = [BrisaVelCacheEntity::class], version = 1, exportSchema = false)
abstract class BrisaVelCacheDataBase : RoomDatabase() {

    companion object {
        private var instance: BrisaVelCacheDataBase? = null

        val brisaVelDb: BrisaVelCacheDataBase
            get() {
                // The database is built only when no instance is held, so later reads return the
                // same object.
                if (instance == null) {
                    val applicationContext = BrisaVelApp.getBrisaVelApp().applicationContext
                    instance = Room.databaseBuilder(
                        applicationContext,
                        BrisaVelCacheDataBase::class.java, "good_wine.db"
                    )
                        .allowMainThreadQueries()
                        .build()
                }
                return instance as BrisaVelCacheDataBase
            }

        /**
         * Drops the held reference, so the next read of brisaVelDb builds a new database object.
         */
        fun destroyInstance() {
            instance = null
        }
    }

    abstract fun brisaVelDao(): BrisaVelCacheDao

}
