/*
 * Returns the activity's viewModelStore on each invocation, read from the activity at call time
 * rather than stored.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CardPaymentActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
