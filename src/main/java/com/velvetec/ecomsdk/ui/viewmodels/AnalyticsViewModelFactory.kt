/*
 * Builds an AnalyticsViewModel from the SavedStateHandle that the assisted view-model factory
 * passes in.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.lifecycle.SavedStateHandle

import com.velvetec.ecomsdk.util.ViewModelAssistedFactory

internal class AnalyticsViewModelFactory : ViewModelAssistedFactory<AnalyticsViewModel> {
    override fun create(handle: SavedStateHandle): AnalyticsViewModel {
        return AnalyticsViewModel(handle)
    }
}
