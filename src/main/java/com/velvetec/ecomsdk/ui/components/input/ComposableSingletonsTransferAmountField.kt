/*
 * Holds one shared composable lambda that draws a 4 dp gap and then the amount error message, so a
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

internal object `ComposableSingletons$TransferAmountFieldKt` {
    /**
     * The values 0 and 25000 fill the string's placeholders in order, and the spread passes the
     * array as varargs. String.format uses the device's default locale, so the digits follow that
     * locale.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(modifier = Modifier.height(4.dp));
        FieldErrorText(
            String.format(
                stringResource(R.string.refill_mobile_sum_min_error),
                *arrayOf(0, 25000),
            ),
        )
    }
}
