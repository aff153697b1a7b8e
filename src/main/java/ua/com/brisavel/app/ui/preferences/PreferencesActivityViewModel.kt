/*
 * Gives PreferencesActivity its login check, read from the stored preference values.
 */
package ua.com.brisavel.app.ui.preferences

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.utils.StringUtils

class PreferencesActivityViewModel @Inject constructor(
    private val data: DataRepository,
    private val user: UserRepository,
    private val prefs: PreferenceSource
) : ViewModel() {

    //region Public API-

    fun hasUserGuid(): Boolean {
        // True when the stored user GUID is not empty according to StringUtils.
        return StringUtils.isNotEmpty(prefs.userGuid)
    }

    //endregion
}
