/*
 * Adapts a ViewModelAssistedFactory to the AndroidX saved-state factory, so each ViewModel gets a
 * SavedStateHandle tied to owner, seeded from defaultArgs. create ignores key and modelClass and
 * casts the result, so the requested class must be V.
 */
package com.velvetec.ecomsdk.util

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class GenericSavedStateViewModelFactory<V : ViewModel>(
    private val viewModelFactory: ViewModelAssistedFactory<V>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = viewModelFactory.create(handle) as T
}
