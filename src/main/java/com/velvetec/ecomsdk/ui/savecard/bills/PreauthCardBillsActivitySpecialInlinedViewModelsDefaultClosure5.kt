/*
 * Supplies the activity's ViewModelStore on each call, so the store that scopes view models to
 * this activity is read only when needed.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PreauthCardBillsActivitySpecialInlinedViewModelsDefaultClosure5(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
