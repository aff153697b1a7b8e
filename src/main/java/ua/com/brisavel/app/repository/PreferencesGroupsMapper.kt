/*
 * Extracts the preference groups from a preferences response. A null response or null `groups`
 * throws `NullPointerException` rather than returning an empty list.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.model.PreferencesResponse
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.utils.Function

class PreferencesGroupsMapper : Function<PreferencesResponse?, List<PreferencesGroup>> {

    override fun apply(t: PreferencesResponse?): List<PreferencesGroup> = t!!.groups!!

}
