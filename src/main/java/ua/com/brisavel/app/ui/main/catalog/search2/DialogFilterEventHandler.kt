/*
 * When called with true, asks the view model to save filter data and then refreshes the context of
 * any open filter dialog; false does nothing.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

class DialogFilterEventHandler(
    private val fragment: SearchFragmentV2
) : Function1<Boolean, Unit> {
    override fun invoke(shouldRestore: Boolean) {
        if (shouldRestore) {
            fragment.mViewModel.saveDataForFilters {
               fragment.findFilterDialogOrNull()?.onUpdateFiltersContext()
            }
        }
    }
}
