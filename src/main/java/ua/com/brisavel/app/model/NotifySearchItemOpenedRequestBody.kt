/*
 * Request body naming an opened search item by its entity id and type.
 */
package ua.com.brisavel.app.model

data class NotifySearchItemOpenedRequestBody (

    val entityId: String,
    val type: String
)
