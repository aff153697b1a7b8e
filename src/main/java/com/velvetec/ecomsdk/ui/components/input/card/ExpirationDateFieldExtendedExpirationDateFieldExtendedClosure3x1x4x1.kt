/*
 * Returns a composable lambda that renders the localized expiration-date hint through
 * HintTextExtended, using the modifier captured when the lambda is built; the string is resolved
 * each time the lambda composes.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.HintTextExtended

internal fun ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x4x1(
    modifier: Modifier,
): @Composable () -> Unit = {
    HintTextExtended(
        modifier,
        stringResource(id = R.string.payment_expiration_date_hint),
    )
}
