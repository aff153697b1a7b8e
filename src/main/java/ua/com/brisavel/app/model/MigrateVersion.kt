/*
 * Serializable wrapper around one nullable version string.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class MigrateVersion(
    val version: String?
) : Serializable
