package com.velvetec.ecomsdk.util

import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate kept in the SavedStateHandle under the property's name, with a default until
 * the first write.
 */
internal class SavedStateHandler<T>(
    private val savedStateHandle: SavedStateHandle,
    private val defaultValue: T,
) : ReadWriteProperty<Any, T> {

    /**
     * A stored null reads back as the default. The key is the property name, so renaming the
     * property drops its saved value.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        savedStateHandle.get<T>(property.name) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        savedStateHandle[property.name] = value
    }
}

/**
 * Reads the query parameter named like the delegated property.
 */
internal operator fun Uri.getValue(thisRef: Any?, property: KProperty<*>): String? = getQueryParameter(property.name)

internal fun logD(tag: String, message: String) {
    Log.d(tag, message)
}
