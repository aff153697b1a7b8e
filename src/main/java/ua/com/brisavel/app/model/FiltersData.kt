/*
 * Serializable holder of catalogs and price whose private setters leave outside code read-only.
 */
package ua.com.brisavel.app.model

import java.io.Serializable
import java.util.ArrayList

class FiltersData : Serializable {
    var catalogs: ArrayList<Catalog>? = null
        private set
    var price: Price? = null
        private set
}
