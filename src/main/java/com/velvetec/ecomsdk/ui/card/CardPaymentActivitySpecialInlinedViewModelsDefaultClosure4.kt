/*
 * Returns the activity's defaultViewModelProviderFactory on each invocation, read at call time
 * rather than captured at construction.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CardPaymentActivitySpecialInlinedViewModelsDefaultClosure4(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
