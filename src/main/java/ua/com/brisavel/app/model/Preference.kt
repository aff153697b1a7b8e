/*
 * Holds an id and title that outside code can read but not set.
 */
package ua.com.brisavel.app.model

class Preference {
    var id: String? = null
        private set
    var title: String? = null
        private set
}
