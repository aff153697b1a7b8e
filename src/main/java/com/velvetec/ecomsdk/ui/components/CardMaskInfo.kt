/*
 * Shows a stored card's masked number under a hint label, with a brand icon at the end of the row
 * when one is known. The brand is derived from the mask text itself, and the icon id is looked up
 * from that brand. Both lookups run on every recomposition.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.util.CardUtils

@Composable
internal fun CardMaskInfo(modifier: Modifier = Modifier, cardMask: String) {
    // Brand comes from the masked string, so it relies on whatever digits the mask leaves visible.
    val cardBrand = CardUtils.getCardBrand(cardMask)
    // May be null, and the row below handles that.
    val cardBrandIconId = CardUtils.getCardBrandIconId(cardBrand)
    // Bottom padding of 16dp is applied after the caller's modifier chain. The lambda parameter
    // shadows the outer modifier, so only the padded one reaches the Column.
    modifier.padding(bottom = 16.dp).let { modifier ->
        Column(modifier = modifier) {
            HintText(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 0.dp),
                text = stringResource(R.string.payment_card_number_hint)
            )
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // A weight of 1F gives the number all the width the icon leaves free, which keeps
                // the icon at the row's end.
                TextBody(
                    modifier = Modifier.weight(1F),
                    text = cardMask,
                    size = 16.sp
                )
                // With no icon id, nothing is drawn and the text keeps the full row.
                cardBrandIconId?.let {
                    Image(painter = painterResource(id = it), contentDescription = null)
                }
            }
        }
    }
}
