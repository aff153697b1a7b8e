/*
 * Sort request with a required type; order defaults to null when omitted.
 */
package ua.com.brisavel.app.model

data class SortApiRequest(

    val type: String,
    val order: String? = null
)
