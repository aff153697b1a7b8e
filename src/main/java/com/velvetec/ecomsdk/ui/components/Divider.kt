/*
 * Draws a horizontal separator with a centred grey label between two lines, used between
 * payment-method choices. The row sets its own full width and horizontal padding first, and the
 * caller's modifier is added after them.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.SuvaGrey

@Composable
internal fun PaymentMethodDivider(modifier: Modifier = Modifier) {
    // Because of `then(modifier)`, the caller's modifier is applied after fillMaxWidth and the
    // 16dp padding rather than replacing them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // This line and the one after the label both weigh 1F, so they split the free width
        // equally and centre the text.
        HorizontalDivider(
            modifier = Modifier.weight(1F),
            color = SuvaGrey
        )
        // The 12dp horizontal padding keeps a gap between the label and each line.
        Text(
            text = stringResource(R.string.payment_or_card_payment_method),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = SuvaGrey,
            fontSize = 12.sp
        )
        HorizontalDivider(
            modifier = Modifier.weight(1F),
            color = SuvaGrey
        )
    }
}
