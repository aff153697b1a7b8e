/*
 * Holds one reusable composable lambda for the expiration date field: error content that shows the
 * invalid-expiration-date message. It is created once by composableLambdaInstance with a fixed key
 * and stored in the object for reuse across compositions.
 */
@file:Suppress("ktlint")

package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorTextExtended

object `ComposableSingletons$ExpirationDateFieldExtended1Kt` {
    /**
     * AnimatedVisibility content that ignores its scope and has no skip check, so each call draws
     * the message; unlike the CVV error blocks, it adds no spacer above the text.
     */
    internal val lambda_1: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1700337888,
        tracked = false,
        { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    1700337888,
                    changed,
                    -1,
                    "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}ExpirationDateFieldExtended1Kt.lambda-1.<anonymous> (ExpirationDateFieldExtended1.kt:180)",
                )
            }
            // The default mask 2 makes the second parameter take its default, so the null
            // placeholder is not used.
            FieldErrorTextExtended(
                stringResource(
                    R.string.error_expiration_date_invalid,
                    composer,
                    0,
                ),
                null,
                composer,
                0,
                2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
