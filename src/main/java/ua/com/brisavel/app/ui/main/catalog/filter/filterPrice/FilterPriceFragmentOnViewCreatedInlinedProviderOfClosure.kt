/*
 * Supplies the price filter ViewModel from the scope returned by
 * FilterDialogFragment.getOrOpenScope(), ignoring modelClass and casting the result to the
 * requested type.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterPrice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment

class FilterPriceFragmentOnViewCreatedInlinedProviderOfClosure : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FilterDialogFragment
            .getOrOpenScope().filterPriceViewModel() as T
    }

}
