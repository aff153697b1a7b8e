/*
 * Serializable pairing of a status string with its date string.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class Status(
    val date: String,
    val status: String
): Serializable
