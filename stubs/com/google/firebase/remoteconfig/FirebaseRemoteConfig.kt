// Stands in for firebase-config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): defaults and values kept in memory.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Values come from the defaults the app sets; there is no config server, so [fetch] succeeds with nothing new
 * and [activate] makes the last fetched values (none) the active ones.
 */
class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * The interval is ignored; the library serves cached values fetched within it.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        fetched = active
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> {
        val changed = fetched.let { it != null && it != active }
        fetched?.let { active = it }
        fetched = null
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
