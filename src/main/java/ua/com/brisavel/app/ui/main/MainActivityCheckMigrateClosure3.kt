/*
 * Stores the given version string in SharedPreferences under LAST_MIGRATE_APP_VERSION, replacing
 * any earlier value; apply writes it asynchronously.
 */
package ua.com.brisavel.app.ui.main

import android.content.SharedPreferences

internal class MainActivityCheckMigrateClosure3(private val prefs: SharedPreferences) : (String) -> Unit {

    override fun invoke(version: String) {
        prefs.edit().putString(
            "LAST_MIGRATE_APP_VERSION",
            version
        ).apply()
    }
}
