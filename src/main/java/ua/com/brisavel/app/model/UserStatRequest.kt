/*
 * Holds two required strings, version and device type, and implements java.io.Serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class UserStatRequest(
    val version: String,
    val deviceType: String
): Serializable
