/*
 * Holds a read-only, nullable list of Store entries, null by default.
 */
package ua.com.brisavel.app.model

class Stores {

    val stores: List<Store>? = null
}
