/*
 * Chains the saving of filter data. A false incoming result reports false at once and skips
 * saving. Otherwise saveFiltersRequest runs, and the callback gets true only when isSaved is also
 * true.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

internal class SearchViewModelV2SaveDataForFiltersClosure(
    private val callback: ((Boolean) -> Unit)?,
    private val viewModel: SearchViewModelV2
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            callback?.invoke(false)
            return
        }

        viewModel.saveFiltersRequest { isSaved ->
            if (!isSaved) {
                callback?.invoke(false)
                return@saveFiltersRequest
            }

            callback?.invoke(true)
        }
    }
}
