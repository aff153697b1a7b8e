/*
 * Pairs a nullable title with a nullable description text.
 */
package ua.com.brisavel.app.model

data class SimpleInfoBlock(
    val title: String?,
    val description: String?
)
