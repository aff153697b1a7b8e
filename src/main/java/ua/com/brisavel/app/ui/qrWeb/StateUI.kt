/*
 * Snapshot of the login session details plus a request-in-progress flag.
 */
package ua.com.brisavel.app.ui.qrWeb

data class StateUI(
    val sessionId: String? = null,
    val browser: String? = null,
    val os: String? = null,
    val ip: String? = null,
    val isLoading: Boolean = false
)
