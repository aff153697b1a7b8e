/*
 * Yields the activity's ViewModelStore on each call, tying the view models to that activity's
 * store and lifecycle.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure5(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore =
        componentActivity.viewModelStore
}
