/*
 * Store with address, title, schedule and contacts, all read-only and null by default.
 */
package ua.com.brisavel.app.model

class Store {
    val address: String? = null
    val title: String? = null
    val schedule: String? = null
    val contactList: List<Contact>? = null
}
