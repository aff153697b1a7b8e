/*
 * Wraps one Serializable payload with an integer weight and a creation-date string.
 */
package ua.com.brisavel.app.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeStructureItem<T : Serializable>(
    val weight: Int,
    val dateCreated: String,
    val obj: T,
): Serializable
