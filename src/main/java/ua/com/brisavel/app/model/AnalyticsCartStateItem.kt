/*
 * Count is a Double, so fractional quantities fit as well as whole ones.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class AnalyticsCartStateItem(
    val id: String,
    val count: Double
) : Serializable
