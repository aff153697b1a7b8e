/*
 * Supplies the CreationExtras used to create a view model, preferring caller-provided extras over
 * the activity defaults.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // If extrasProducer is null, or it returns null, the activity's
        // defaultViewModelCreationExtras are used instead.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
