/*
 * Pairs an infoblock id with its title, both nullable strings.
 */
package ua.com.brisavel.app.model

data class ExpressInfoblockResponse(
    val infoblockId: String?,
    val infoblockTitle: String?
)
