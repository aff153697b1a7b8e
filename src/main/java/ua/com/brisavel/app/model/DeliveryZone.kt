/*
 * Zone record with a normal price and a separate non-null todayPrice.
 */
package ua.com.brisavel.app.model

class DeliveryZone(val id: String?, val description: String?, val price: Double, val todayPrice: Double, val secret:String?)
