/*
 * Resolves CreationExtras on demand. A supplied extrasProducer wins, and if none was given, the
 * activity's defaultViewModelCreationExtras are returned instead.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PreauthCardActivitySpecialInlinedViewModelsDefaultClosure6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity,
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
}
