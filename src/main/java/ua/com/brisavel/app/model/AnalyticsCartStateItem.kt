package ua.com.brisavel.app.model

/**
 * Count is a Double, so fractional quantities pass through unchanged.
 */
data class AnalyticsCartStateItem(
    val id: String,
    val count: Double
)
