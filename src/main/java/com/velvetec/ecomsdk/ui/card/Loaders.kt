/*
 * Two full-screen progress composables: a bare spinner centred in a Box, and a spinner stacked
 * over a localized loading caption in a centred Column.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.DescriptionText

// Dialog content while the Google Pay sheet is being prepared
@Composable
internal fun GooglePayProgressBar() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Full-screen loading state with a caption. The Column centres its children both ways, so the text
 * stays directly under the spinner.
 */
@Composable
internal fun LoadingAnimation() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // The 16 dp top padding separates the caption from the indicator. The text comes from the
        // loading string resource, so it follows the resources' current locale.
        DescriptionText(modifier = Modifier.padding(top = 16.dp), text = stringResource(R.string.loading))
    }
}
