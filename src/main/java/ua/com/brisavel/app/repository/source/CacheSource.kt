package ua.com.brisavel.app.repository.source

import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.AppExecutors
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheEntity
import ua.com.brisavel.app.utils.Logger

/**
 * Data source for receiving data from cache OR storing cache on device
 * The class implements querying outside the db
 */
@Singleton
class CacheSource @Inject constructor(private var appExecutors: AppExecutors) {

    companion object {
        /**
         * Compile-time switch; when false every log call below is skipped.
         */
        private const val LOGS = false
        private const val logTag = "_cachelog"
        private val gson = Gson()
    }

    /**
     * Resolved once when the singleton is built.
     */
    private val dataBase = BrisaVelCacheDataBase.brisaVelDb

    /**
     * delay for categories in millis
     */
    internal val DELAY_MAIN_CONTENT = TimeUnit.MINUTES.toMillis(10)
    internal val DELAY_CATALOG = TimeUnit.MINUTES.toMillis(30)
    internal val DELAY_GOODS_OFFERS = TimeUnit.MINUTES.toMillis(5)
    internal val DELAY_MAIN_PAGE_BANNER = TimeUnit.HOURS.toMillis(1)
    internal val DELAY_PREFERENCES = TimeUnit.HOURS.toMillis(12)
    internal val DELAY_ABOUT_ME = TimeUnit.HOURS.toMillis(12)
    internal val DELAY_LEVEL = TimeUnit.MINUTES.toMillis(30)
    internal val DELAY_ADDRESS_PHONES = TimeUnit.SECONDS.toMillis(1)
    internal val DELAY_FAQ = TimeUnit.HOURS.toMillis(12)
    internal val DELAY_USER_EXPENSE_BY_PERIOD = TimeUnit.DAYS.toMillis(2)

    /**
     * Sentinel for no delete time; any deleteAfter of -1 or below is treated as never.
     */
    private val NEVER_DELETE = -1L

    internal fun put(key: String, value: Any, timeout: Long, className: String) {
        put(key, value, timeout, className, deleteAfter = NEVER_DELETE)
    }

    /**
     * Store an Object in [CacheSource].
     * Stores the object along with other fields to make the syncing/caching lifecycle possible,
     * so that the data is always fresh.
     * @param timeout needed for refreshing and getting fresh data from server when current is outdated
     * @param deleteAfter for example when cache is outdated and needs to reload from
     * local and keep it in db for some time. This helps the cache to be operational
     */
    internal fun put(key: String, value: Any, timeout: Long, className: String, deleteAfter: Long = NEVER_DELETE) {
        // Taken on the caller thread so both deadlines count from the call, not from when the disk
        // task runs.
        val timeStamp = System.currentTimeMillis()

        if (LOGS) Logger.log(logTag, "put key: $key timeout: $timeout")

        appExecutors.diskIO().execute {
            // Stored in seconds, e.g. 1000000 ms + 600000 ms gives 1600 s; get compares against
            // seconds too.
            val needToDeleteAfterTime =
                    if (deleteAfter > NEVER_DELETE) (timeStamp + deleteAfter) / 1000 else NEVER_DELETE
            val timeoutAfterTime = (timeStamp + timeout) / 1000
            // Serialized on the disk thread, so value must not change after put returns.
            val json = gson.toJson(value)
            dataBase
                    .brisaVelDao()
                    .insert(
                            BrisaVelCacheEntity(
                                    key, json, timeoutAfterTime, className, needToDeleteAfterTime
                            )
                    )
        }
    }

    /**
     * Gets an Object from the [CacheSource], hydrates it and loads into given [MediatorLiveData]
     * Loads from the source on background thread from disk!
     */
    fun <T> getAndSetBlocking(
        key: String,
        result: MediatorLiveData<Resource<T>> = MediatorLiveData(),
        isItCollection: Boolean = false
    ): MediatorLiveData<Resource<T>> {

        if (LOGS) Logger.log(logTag, "getAndSetBlocking key: $key")

        // Set synchronously, so this must be called on the main thread.
        result.value = Resource.loading(null)
        val loadFromDbRunnableInt: Callable<BrisaVelCacheEntity?> =
            Callable {
                val timeStamp = System.currentTimeMillis() / 1000
                // Outdated rows are purged before the read so an expired entry is never returned.
                dataBase.brisaVelDao().deleteByKeyAfterTime(key, timeStamp) // clear outdated
                // Result is discarded.
                BrisaVelCacheEntity()
                dataBase
                    .brisaVelDao()
                    .loadAllByKeys(key)
            }
        val cacheEntity: BrisaVelCacheEntity?
        try {
            // Blocks the calling thread until the disk read finishes.
            cacheEntity = appExecutors.diskIO().submit(loadFromDbRunnableInt).get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            result.value = Resource.error(NoSuchDataException(), null)
            return result
        } catch (e: ExecutionException) {
            e.printStackTrace()
            result.value = Resource.error(NoSuchDataException(), null)
            return result
        }
        // No row for the key, or it was just purged, is reported as NoSuchDataException.
        if (cacheEntity == null) {
            result.value = Resource.error(NoSuchDataException(), null)
            return result
        }
        val aClass: Class<*> =
            try {
                // Name saved at put time; a renamed class makes old rows unreadable.
                Class.forName(cacheEntity.className)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                result.value = Resource.error(e, null)
                return result
            }
        // Expired data is still returned, only flagged stale so the caller can refresh.
        val isTimeoutReached =
            System.currentTimeMillis() / 1000 > cacheEntity.timeout
        // collections are stored as lists of the stored class
        val type: Type = if (isItCollection) ListParameterizedType(aClass) else aClass
        result.value =
                Resource.success(gson.fromJson<T>(cacheEntity.payload, type), isTimeoutReached) as Resource<T>
        return result
    }

    /**
     * Deletes an Object from the [CacheSource],
     * which must be intentionally initiated when regarding spot from cache
     */
    fun deleteByName(key: String) {

        if (LOGS) Logger.log(logTag, "deleteByName key: $key")

        // Fire and forget; a read right after may still see the row.
        appExecutors
                .diskIO()
                .submit { dataBase.brisaVelDao().delete(key) }
    }

    /**
     * Deletes All Objects from the [CacheSource],
     * which must be intentionally initiated when regarding spot from cache
     */
    internal fun clearAll() {

        if (LOGS) Logger.log(logTag, "clearAll")

        appExecutors
                .diskIO()
                .submit { dataBase.brisaVelDao().deleteAll() }
    }

    /**
     * Describes ArrayList of type for Gson, since generics are erased at runtime.
     */
    private class ListParameterizedType(private val type: Type) : ParameterizedType {

        override fun getActualTypeArguments(): Array<Type> {
            return arrayOf(type)
        }

        override fun getOwnerType(): Type? {
            return null
        }

        override fun getRawType(): Type {
            return ArrayList::class.java
        }
    }
}
