package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Dialog content while the Google Pay step is loading
@Composable
internal fun PreloaderView() {
    // Spinner centred in all the space the dialog gives, the same layout as GooglePayProgressBar.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
