package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.model.Resource

/**
 * Dummy consumer; the result is ignored
 */
internal object SearchFragmentSaveToHistoryClosure : (Resource<Boolean>) -> Unit {
    /**
     * Does nothing with the result, so a failed save is never reported.
     */
    override fun invoke(result: Resource<Boolean>) { }
}
