/*
 * Thin wrapper over one private SharedPreferences file, used by subclasses for typed reads and
 * writes. The preferences object is fetched lazily and cached per instance. save opens an editor,
 * puts a value of the matching type and applies it. The getters return the stored value or the
 * given default, and they return null only if no preferences object is available.
 */
package com.velvetec.ecomsdk.api

import android.content.Context
import android.content.SharedPreferences

open class DataSource(val appContext: Context) {

    protected fun save(key: String?, value: Any?) {
        val editor = getSharedPreferencesEditor()
        // Only String, Boolean, Float, Long and Int values are written. Any other type, including
        // null, is skipped, so a null value leaves an existing entry in place.
        if (value is String) {
            editor?.putString(key, value)
        } else if (value is Boolean) {
            editor?.putBoolean(key, value)
        } else if (value is Float) {
            editor?.putFloat(key, value)
        } else if (value is Long) {
            editor?.putLong(key, value)
        } else if (value is Int) {
            editor?.putInt(key, value)
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read already sees the new value.
        editor?.apply()
    }


    fun getBoolean(key: String?, defValue: Boolean): Boolean? {
        return getSharedPreferences()?.getBoolean(key, defValue)
    }

    fun getBoolean(key: String?): Boolean? {
        return getBoolean(key, false)
    }

    fun getString(key: String?, defValue: String?): String? {
        return getSharedPreferences()?.getString(key, defValue)
    }

    fun getString(key: String?): String? {
        return getString(key, null)
    }

    fun getInt(key: String?, defValue: Int): Int? {
        return getSharedPreferences()?.getInt(key, defValue)
    }

    fun getInt(key: String?): Int? {
        return getInt(key, 0)
    }

    protected fun getLong(key: String?, defValue: Long): Long? {
        return getSharedPreferences()?.getLong(key, defValue)
    }

    /**
     * Behaves like getLong(key, 0), but it is public while the two-argument form is protected.
     */
    fun getLong(key: String?): Long? {
        return getSharedPreferences()?.getLong(key, 0)
    }

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Synchronized so concurrent first calls store one reference; every subclass shares the
     * "velvetec.sp" file, so keys must not clash.
     */
    @Synchronized
    fun getSharedPreferences(): SharedPreferences? {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(
                "velvetec.sp",
                Context.MODE_PRIVATE
            )
        }
        return sharedPreferences
    }

    fun getSharedPreferencesEditor(): SharedPreferences.Editor? {
        val sp = getSharedPreferences()
        return sp?.edit()
    }

}
