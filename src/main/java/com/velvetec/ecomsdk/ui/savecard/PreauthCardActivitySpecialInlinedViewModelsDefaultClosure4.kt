/*
 * When called, gives the activity's defaultViewModelProviderFactory, which is fetched at call time
 * rather than when constructed.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure4(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory =
        componentActivity.defaultViewModelProviderFactory
}
