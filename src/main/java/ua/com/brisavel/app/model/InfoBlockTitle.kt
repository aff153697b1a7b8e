/*
 * Holds one nullable title; the data class supplies equality, hashCode and toString.
 */
package ua.com.brisavel.app.model

data class InfoBlockTitle(
    val title: String?
)
