/*
 * Creates a HelperViewModel around the SavedStateHandle supplied by the assisted factory
 * mechanism.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.lifecycle.SavedStateHandle

import com.velvetec.ecomsdk.util.ViewModelAssistedFactory

internal class HelperViewModelFactory : ViewModelAssistedFactory<HelperViewModel> {
    override fun create(handle: SavedStateHandle): HelperViewModel = HelperViewModel(handle)
}
