package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment

/**
 * Ignores modelClass and returns the alphabet view model of the open filter dialog scope.
 */
class FilterAlphabetViewModelFactory : ViewModelProvider.Factory {

    /**
     * The cast is unchecked and only holds when modelClass is FilterAlphabetViewModel, because the
     * scope's alphabet view model is returned whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FilterDialogFragment.getOrOpenScope().filterAlphabetViewModel() as T
}
