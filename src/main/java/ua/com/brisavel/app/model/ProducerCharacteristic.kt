/*
 * One title and description pair, flagged multiline unless told otherwise.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class ProducerCharacteristic(
        val title: String?,
        val description: String?,
        val isMultiline: Boolean? = true
) : Serializable
