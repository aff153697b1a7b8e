/*
 * Yields CreationExtras for ViewModel creation from the given producer when one is passed; when it
 * is null, it falls back to the activity's defaultViewModelCreationExtras.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class TokenTransferActivitySpecialInlinedViewModelsDefaultClosure9(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
