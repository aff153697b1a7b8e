/*
 * Keeps cached values in a HashMap keyed by string and logs each put, get, remove and clear under
 * one tag while the compile-time flag is on. Values are stored untyped and cast to whatever type
 * the caller asks for on read.
 */
package ua.com.brisavel.app.repository.source

import java.util.HashMap

import ua.com.brisavel.app.utils.Logger

class MemoryCacheSourceImpl : MemoryCacheSource {

    companion object {
        private const val LOGS = true
        private const val logTag = "_memcache"
    }

    /**
     * Null values may be stored, so contains can be true while get returns null for the same key.
     */
    private val mMap = HashMap<String, Any?>()

    override fun <T> put(key: String, value: T) {
        log("put: $key")
        mMap[key] = value
    }

    // Yields null if the lookup fails
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String): T? {
        // The cast to T is unchecked, so asking for the wrong type fails only where the caller
        // uses the value.
        return runCatching {
            log("get: $key")
            mMap[key]
        }.getOrNull() as T?
    }

    override fun remove(key: String) {
        log("remove: $key")
        mMap.remove(key)
    }

    override fun removeAll() {
        log("removeAll")
        mMap.clear()
    }

    override fun contains(key: String): Boolean {
        // Unlike the other operations, this check is not logged.
        return mMap.containsKey(key)
    }

    private fun log(message: String) {
        if (LOGS) {
            Logger.log(logTag, message)
        }
    }
}
