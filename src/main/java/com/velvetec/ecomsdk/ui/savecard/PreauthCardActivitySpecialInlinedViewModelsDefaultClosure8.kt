/*
 * Returns the activity's own ViewModelStore when invoked, so stored view models follow that
 * activity.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure8(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore =
        componentActivity.viewModelStore
}
