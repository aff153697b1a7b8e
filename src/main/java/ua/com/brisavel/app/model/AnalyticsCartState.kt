/*
 * Holds a mutable ArrayList of id-and-count items and is Java-serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class AnalyticsCartState(
    val cartItems: ArrayList<AnalyticsCartStateItem>
): Serializable
