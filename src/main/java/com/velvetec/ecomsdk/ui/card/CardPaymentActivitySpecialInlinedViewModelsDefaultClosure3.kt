package com.velvetec.ecomsdk.ui.card

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Caller-supplied extras take precedence; the activity defaults are used only when no producer is
 * given.
 */
class CardPaymentActivitySpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // First, return the CreationExtras returned by the extrasProducer, if non-null. Else,
        // return the default view model creation extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
