/*
 * Lists three places data can come from: database, URL and shared preferences.
 */
package ua.com.brisavel.app.model.enums

enum class DataSource {
    DATA_BASE, URL, SHARED_PREF
}
