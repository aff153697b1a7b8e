/*
 * Full-screen error page for the mass payment flow, built from the shared TopBar, the style's
 * error icon, the view model's error message and a close button. All three exits call
 * viewModel.onTransactionFailed: the system back gesture, the top bar's back arrow and the close
 * button. So the failure is reported the same way whichever one the user picks.
 */
package com.velvetec.ecomsdk.ui.masspay

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.components.DescriptionText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TopBar

/**
 * Shows the stored error; closing it hands the failure back to the caller, which ends the activity.
 */
@Composable
internal fun MassPayErrorScreen(viewModel: MassPayViewModel) {
    // Enabled unconditionally, so system back cannot simply pop the screen; it goes through
    // onTransactionFailed like the other two exits.
    BackHandler(enabled = true) { viewModel.onTransactionFailed() }
    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopBar(title = stringResource(R.string.error_title), onBackClick = { viewModel.onTransactionFailed() })
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = VelvetecSDK.appStyle.iconError),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 48.dp)
            )
            // A null message shows as an empty description rather than failing; the icon above
            // still marks the page as an error.
            DescriptionText(text = viewModel.error.message.orEmpty())
            // The weighted spacer takes all remaining height, which pushes the close button to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                text = stringResource(R.string.btn_close),
                enabled = true,
                onClick = { viewModel.onTransactionFailed() }
            )
        }
    }
}
