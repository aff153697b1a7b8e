/*
 * Carries a nullable list of PreferencesGroup entries, null by default.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.model.PreferencesGroup

class PreferencesResponse {
    val groups: List<PreferencesGroup>? = null
}
