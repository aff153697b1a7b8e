/*
 * Provides the activity's default ViewModelProvider.Factory each time it is invoked; nothing is
 * cached in this object.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure7(private val componentActivity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory =
        componentActivity.defaultViewModelProviderFactory
}
