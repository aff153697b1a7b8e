/*
 * Shows a mass-payment processing screen that cannot be left with the back button. It has a top
 * bar with the payment title, and a scrolling column with a "processing" title and a spinner. The
 * outer composable owns one scroll state. That state scrolls the content column and also tells the
 * top bar whether the content has moved off the top.
 */
package com.velvetec.ecomsdk.ui.masspay

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar

@Composable
internal fun MassPayProcessingScreen() {
    // The same remembered scroll state feeds the top bar's scrolled flag and the column's
    // scrolling, so both stay in sync across recompositions.
    val scrollState = rememberScrollState()

    // Back navigation is swallowed while the payment is processing
    BackHandler(true) { }

    // The Scaffold's paddingValues are passed into the content so the column starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(
                title = stringResource(R.string.payment_title),
                scrollState.value != 0
            )
        },
        content = { paddingValues ->
            MassPayProcessingScreenContent(
                modifier = Modifier.padding(paddingValues),
                scrollState
            )
        }
    )
}

@Composable
fun MassPayProcessingScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {

        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.processing),
        )

        // Vertical padding on an empty Spacer adds 24 dp above and below, giving a 48 dp gap.
        Spacer(modifier = Modifier.padding(vertical = 24.dp))

        val (strokeWidth, color1, color2) = Triple(5.dp, Color.Red, Color.LightGray)

        CircularProgressIndicator(
            modifier = Modifier.drawBehind {
                // Draws a ring behind the spinner's arc. Its radius is half the width minus half
                // the stroke, so the stroke stays inside the bounds: 40 px wide with a 5 px stroke
                // gives radius 17.5, spanning 15–20 px.
                drawCircle(color1, size.width / 2 - strokeWidth.toPx() / 2, style = Stroke(strokeWidth.toPx()))
            },
            color = color2,
            strokeWidth = strokeWidth
        )

        Spacer(modifier = Modifier.padding(vertical = 24.dp))

    }

}
