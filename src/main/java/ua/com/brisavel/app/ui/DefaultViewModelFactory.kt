/*
 * create looks up the requested class as an exact key first. If that fails, it takes the first
 * bound class that is a subtype of the requested one. A class with neither throws
 * IllegalArgumentException, and otherwise the provider builds the result.
 */
package ua.com.brisavel.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Creates every view model bound in ViewModelModule from the providers of the Dagger graph.
 */
@Singleton
class DefaultViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // When several bound classes extend the requested one, the map's iteration order decides
        // which one is used.
        val provider = viewModels[modelClass]
            ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        // The cast is unchecked. An exact match is always the right type, and a subtype match is
        // assignable to T.
        return provider.get() as T
    }
}
