/*
 * Returns the activity's defaultViewModelProviderFactory each time it is invoked, for use wherever
 * a ViewModel factory must be supplied lazily.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class TokenTransferActivitySpecialInlinedViewModelsDefaultClosure7(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
