/*
 * Builds a MassPayViewModel from the SavedStateHandle the assisted factory supplies.
 */
package com.velvetec.ecomsdk.ui.masspay

import androidx.lifecycle.SavedStateHandle
import com.velvetec.ecomsdk.util.ViewModelAssistedFactory

internal class MassPayViewModelFactory : ViewModelAssistedFactory<MassPayViewModel> {
    override fun create(handle: SavedStateHandle) = MassPayViewModel(handle)
}
