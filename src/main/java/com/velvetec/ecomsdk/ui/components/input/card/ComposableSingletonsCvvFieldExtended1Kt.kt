/*
 * Holds three shared composable lambdas for the CVV field: a hint text showing the CVV hint
 * string, a help icon image, and an error block made of a 4 dp spacer and the invalid-CVV message.
 * Each lambda is built once by composableLambdaInstance under its own integer key. Callers that
 * pass these singletons therefore get the same instance on every recomposition instead of a new
 * lambda. The two Function2 lambdas can skip their body when the changed flags allow it. The
 * Function3 lambda is shaped as AnimatedVisibility content and always runs its body.
 */
@file:Suppress("ktlint")

package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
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
import com.velvetec.ecomsdk.ui.components.FieldErrorTextExtended
import com.velvetec.ecomsdk.ui.components.HintTextExtended

object `ComposableSingletons$CvvFieldExtended1Kt` {
    /**
     * Hint content; the key 178262557 identifies this lambda's group to the composer and is passed
     * again to traceEventStart so the trace event carries the same key.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 178262557,
        tracked = false,
        { composer: Composer, changed: Int ->
            if ((changed and 0b0011) == 0b0010 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // Trace events are emitted only while a trace is running; the label string
                    // just names this lambda in trace tools.
                    traceEventStart(
                        178262557,
                        changed,
                        -1,
                        "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}CvvFieldExtended1Kt.lambda-1.<anonymous> (CvvFieldExtended1.kt:131)",
                    )
                }
                // The 6 flags the wrapContentWidth modifier as a static argument, and the default
                // mask of 0 means both arguments are used as given, so the hint takes only its own
                // text width.
                HintTextExtended(
                    Modifier
                        .wrapContentWidth(),
                    stringResource(
                        R.string.payment_cvv_hint,
                        composer,
                        0,
                    ),
                    composer,
                    6,
                    0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Help icon content, built and skipped under the same rules as the hint lambda above but with
     * its own key.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 513824765,
        tracked = false,
        { composer: Composer, changed: Int ->
            if ((changed and 0b0011) == 0b0010 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        513824765,
                        changed,
                        -1,
                        "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}CvvFieldExtended1Kt.lambda-2.<anonymous> (CvvFieldExtended1.kt:138)",
                    )
                }
                // The default mask 124 is 4+8+16+32+64, bits 2 through 6, so every Image parameter
                // after contentDescription takes its default and the nulls and 0.0f here are
                // ignored. contentDescription itself stays null, so the icon gives accessibility
                // services no text.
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
     * Error content for an AnimatedVisibility slot; it has no skip check, so each invocation
     * redraws the body, and the scope argument is not read.
     */
    internal val lambda_3: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -2101095277,
        tracked = false,
        { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    -2101095277,
                    changed,
                    -1,
                    "com.velvetec.ecomsdk.ui.components.input.card.ComposableSingletons${"$"}CvvFieldExtended1Kt.lambda-3.<anonymous> (CvvFieldExtended1.kt:158)",
                )
            }
            // Puts a 4 dp gap between the field and the error text below it.
            Spacer(
                Modifier.height(
                    4
                        .dp,
                ),
                composer,
                6,
            )
            // The default mask 2 sets bit 1, so the second parameter falls back to its own default
            // and the null passed for it is only a placeholder.
            FieldErrorTextExtended(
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
