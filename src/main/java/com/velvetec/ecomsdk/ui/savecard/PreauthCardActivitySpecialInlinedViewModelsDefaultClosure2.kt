/*
 * Hands out the activity's ViewModelStore when invoked, so view models live and are cleared with
 * that activity.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure2(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore =
        componentActivity.viewModelStore
}
