package ua.com.brisavel.app.ui.main.home.offer

internal class OfferDetailsFragmentOnDialogFilterEventClosure1x1(
        private val fragment: OfferDetailsFragment
) : (Boolean) -> Unit {

    /**
     * Nothing happens on a failed save. On success, the filter data is saved, then any open filter
     * dialog is refreshed.
     */
    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            // refresh the open filter dialog, if any, once the filter data is saved
            fragment.viewModel.saveDataForFilters {
                fragment.findFilterDialogOrNull()?.onUpdateFiltersContext()
            }
        }
    }
}
