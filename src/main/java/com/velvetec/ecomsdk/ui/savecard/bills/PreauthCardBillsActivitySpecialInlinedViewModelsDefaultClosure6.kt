/*
 * Produces CreationExtras on demand: a non-null producer is invoked and its result used as is;
 * with no producer the activity's default extras are returned.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PreauthCardBillsActivitySpecialInlinedViewModelsDefaultClosure6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
