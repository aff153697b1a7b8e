/*
 * Builds a ViewModel of type T from a SavedStateHandle. GenericSavedStateViewModelFactory passes
 * in the handle it receives.
 */
package com.velvetec.ecomsdk.util

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal interface ViewModelAssistedFactory<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
