/*
 * Builds the SDK's Material 3 theme: two colour schemes take background, surface and error colours
 * from VelvetecSDK.appStyle. The composable picks one scheme by dark mode, sets the activity's
 * status bar colour and icon contrast, and then wraps the content in MaterialTheme.
 */
package com.velvetec.ecomsdk.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.velvetec.ecomsdk.VelvetecSDK

/**
 * VelvetecSDK.appStyle is read once, when these top-level values first load, so later style
 * changes never reach either palette.
 */
private val LightColorPalette = lightColorScheme(
    primary = Color.Transparent,
    onPrimary = Color.Transparent,
    secondary = Color.Transparent,
    tertiary = Color(VelvetecSDK.appStyle.background),
    background = Color(VelvetecSDK.appStyle.background),
    surface = Color(VelvetecSDK.appStyle.blockTitleTextStyle.backgroundColor),
    onError = Color(VelvetecSDK.appStyle.editTextStyle.errorTextColor),
)

/**
 * Uses the same roles and values as the light palette, so only the unset roles differ, coming from
 * the dark defaults.
 */
private val DarkColorPalette = darkColorScheme(
    primary = Color.Transparent,
    onPrimary = Color.Transparent,
    secondary = Color.Transparent,
    tertiary = Color(VelvetecSDK.appStyle.background),
    background = Color(VelvetecSDK.appStyle.background),
    surface = Color(VelvetecSDK.appStyle.blockTitleTextStyle.backgroundColor),
    onError = Color(VelvetecSDK.appStyle.editTextStyle.errorTextColor),
)

@Composable
fun VelvetecSdkTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkColorPalette else LightColorPalette

    val view = LocalView.current
    // Editor previews have no real Activity window, so the status bar is left alone there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar settings are
        // reapplied each time.
        SideEffect {
            // The cast needs the view's context to be an Activity itself, and any other context
            // throws ClassCastException.
            val window = (view.context as Activity).window
            window.statusBarColor = VelvetecSDK.appStyle.statusColor
            // A light status bar uses dark icons, so it is requested only outside dark theme.
            WindowCompat.getInsetsController(window, view)
                .isAppearanceLightStatusBars = darkTheme.not()
        }
    }


    MaterialTheme(
        colorScheme = colors,
        shapes = MaterialTheme.shapes,
        typography = MaterialTheme.typography,
        content = content
    )
}
