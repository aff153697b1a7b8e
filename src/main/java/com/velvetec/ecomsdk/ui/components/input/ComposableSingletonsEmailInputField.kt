/*
 * Holds one shared composable lambda that draws a 4 dp gap and then the email error text, so a
 * caller can show and hide both together.
 */
package com.velvetec.ecomsdk.ui.components.input

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText

internal object `ComposableSingletons$EmailInputFieldKt` {
    /**
     * Its receiver is AnimatedVisibilityScope, so it can only run as the content of an
     * AnimatedVisibility call.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(modifier = Modifier.height(4.dp))
        FieldErrorText(
            stringResource(R.string.payment_success_email_error),
        )
    }
}
