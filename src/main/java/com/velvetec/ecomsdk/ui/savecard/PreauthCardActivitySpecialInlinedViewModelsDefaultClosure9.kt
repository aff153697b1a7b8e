/*
 * Chooses the CreationExtras used to build a view model: the given extrasProducer's output when
 * present, else the activity's default creation extras.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity,
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
}
