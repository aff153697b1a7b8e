/*
 * Serializable producer record holding founding text, details and a characteristic list.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class Producer(
        val founding: String?,
        val characteristics: List<ProducerCharacteristic>,
        val details: String?
) : Serializable
