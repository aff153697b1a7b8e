/*
 * Serializable catalog id and name; private setters leave them read-only outside the class.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class Catalog : Serializable {
    var id: String? = null
        private set
    var name: String? = null
        private set

}
