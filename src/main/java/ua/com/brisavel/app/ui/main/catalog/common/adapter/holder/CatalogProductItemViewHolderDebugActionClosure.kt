/*
 * Shared singleton action that accepts a position and ignores it.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

internal object CatalogProductItemViewHolderDebugActionClosure : ((Int) -> Unit) {
    // No-op debug hook.
    override fun invoke(position: Int) {
    }
}
