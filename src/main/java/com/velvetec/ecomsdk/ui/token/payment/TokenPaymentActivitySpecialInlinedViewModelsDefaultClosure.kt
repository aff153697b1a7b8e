/*
 * Returns the activity's default ViewModelProvider.Factory on each call, as a zero-argument
 * function for view model creation.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Lambda arity 0 matches Function0.
 */
class TokenPaymentActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
