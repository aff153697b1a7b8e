/*
 * Groups preferences under an id and title, all settable only from inside.
 */
package ua.com.brisavel.app.model

class PreferencesGroup {
    var id: String? = null
        private set
    var title: String? = null
        private set
    var preferences: List<Preference>? = null
        private set
}
