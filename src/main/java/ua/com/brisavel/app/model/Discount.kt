/*
 * Serializable data class pairing a non-null discount amount with its title.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class Discount(val amount: Double, val title: String) : Serializable
