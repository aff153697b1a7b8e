/*
 * Shows the catalog hint on the activity only when passed true; false does nothing.
 */
package ua.com.brisavel.app.ui.main

internal class MainActivityOnCreateClosure9x1(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        if (show) {
            activity.showCatalogHint()
        }
    }
}
