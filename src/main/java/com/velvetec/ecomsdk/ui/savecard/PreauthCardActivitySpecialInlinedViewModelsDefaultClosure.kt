/*
 * Returns the activity's default ViewModelProvider.Factory. It is read when invoked, not when this
 * object is constructed.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory =
        componentActivity.defaultViewModelProviderFactory
}
