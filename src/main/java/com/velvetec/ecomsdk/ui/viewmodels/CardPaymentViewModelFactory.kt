/*
 * Builds a CardPaymentViewModel from the given SavedStateHandle, for use where a
 * ViewModelAssistedFactory is expected.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.lifecycle.SavedStateHandle

import com.velvetec.ecomsdk.util.ViewModelAssistedFactory

internal class CardPaymentViewModelFactory : ViewModelAssistedFactory<CardPaymentViewModel> {
    override fun create(handle: SavedStateHandle): CardPaymentViewModel {
        return CardPaymentViewModel(handle)
    }
}
