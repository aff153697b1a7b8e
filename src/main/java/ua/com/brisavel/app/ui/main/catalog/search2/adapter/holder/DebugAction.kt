/*
 * A no-op (Int) -> Unit callback that ignores every value passed to it.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

internal object DebugAction : (Int) -> Unit {

    override fun invoke(value: Int) {
        // No action
    }
}
