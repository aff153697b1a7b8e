/*
 * Wraps a single required search string and implements java.io.Serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class WishSearchBody(
    val search: String
): Serializable
