/*
 * Defines a reusable composable lambda that shows the invalid-CVV error text beneath a small gap.
 */
package com.velvetec.ecomsdk.ui.auth2d

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText

/**
 * Because it runs in an AnimatedVisibilityScope, the 4 dp spacer and the error text appear and
 * disappear together.
 */
internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
  {
    Spacer(Modifier.height(4.dp))
    FieldErrorText(stringResource(R.string.error_cvv_invalid))
  }
