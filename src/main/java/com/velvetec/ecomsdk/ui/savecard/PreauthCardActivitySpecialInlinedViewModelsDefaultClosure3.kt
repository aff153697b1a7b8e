/*
 * Supplies CreationExtras for view model creation. A non-null extrasProducer takes precedence, and
 * when it is null the activity's default creation extras are used.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity,
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
}
