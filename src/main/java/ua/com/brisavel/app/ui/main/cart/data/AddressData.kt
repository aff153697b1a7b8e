/*
 * Plain holder pairing an address string with its latitude and longitude coordinates.
 */
package ua.com.brisavel.app.ui.main.cart.data

class AddressData(
    val address: String,
    val lat: Double,
    val lng: Double
)
