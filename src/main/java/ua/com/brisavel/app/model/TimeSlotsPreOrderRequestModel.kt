/*
 * Carries a list of non-null product identifier strings in one holder.
 */
package ua.com.brisavel.app.model

class TimeSlotsPreOrderRequestModel(
        val productIds: List<String>
)
