/*
 * Keeps two reusable composable lambdas for the plain CVV field: a help icon and an error block of
 * a 4 dp spacer plus the invalid-CVV text. Unlike the extended variants, it has no hint lambda,
 * and the error uses FieldErrorText. Each field is created once through composableLambdaInstance
 * with a fixed key, so the same instance is handed out on every composition.
 */
@file:Suppress("MagicNumber", "LongParameterList")

package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText

object `ComposableSingletons$CvvFieldKt` {
    /**
     * Help icon content; it is skipped when the low two bits of changed are 0b10 and the composer
     * is skipping.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -875696964,
        tracked = false,
        { composer: Composer, changed: Int ->
            if ((changed and 0b0011) == 0b0010 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -875696964,
                        changed,
                        -1,
                        "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}CvvFieldKt.lambda-1.<anonymous> (CvvField.kt:140)",
                    )
                }
                // The default mask 124 sets bits 2 through 6, so all Image parameters after
                // contentDescription use their defaults regardless of the placeholders here. The
                // null contentDescription leaves the icon without accessibility text.
                Image(
                    painterResource(
                        R.drawable.ic_help,
                        composer,
                        0,
                    ),
                    null,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    48,
                    124,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Error content shown through AnimatedVisibility; it never checks for skipping, and the scope
     * parameter is unused.
     */
    internal val lambda_2: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1824263629,
        tracked = false,
        { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    1824263629,
                    changed,
                    -1,
                    "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}CvvFieldKt.lambda-2.<anonymous> (CvvField.kt:156)",
                )
            }
            // Adds a 4 dp gap above the error message.
            Spacer(
                Modifier.height(
                    4
                        .dp,
                ),
                composer,
                6,
            )
            // Mask 2 sets bit 1, so FieldErrorText's second parameter keeps its default and the
            // null here has no effect.
            FieldErrorText(
                stringResource(
                    R.string.error_cvv_invalid,
                    composer,
                    0,
                ),
                null,
                composer,
                0,
                2,
            )
            // Ends the trace event only if tracing is active, matching the guard on the start
            // call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
