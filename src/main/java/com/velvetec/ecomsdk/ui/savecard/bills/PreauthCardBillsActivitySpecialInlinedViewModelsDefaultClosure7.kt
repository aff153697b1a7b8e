/*
 * Gives the activity's default ViewModelProvider.Factory whenever invoked, deferring the lookup of
 * the factory until a view model is actually requested.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PreauthCardBillsActivitySpecialInlinedViewModelsDefaultClosure7(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
