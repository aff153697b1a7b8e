/*
 * Draws a full-width toolbar whose background, title color, title font and icon tint come from the
 * SDK-wide app style. It places a tinted back icon button at the start and a bold centered title,
 * with an optional grey divider along the bottom. Its height wraps its tallest child.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.theme.SuvaGrey

private const val TOP_BAR_HEIGHT = 86

@Composable
internal fun TopBar(
    title: String,
    showDivider: Boolean = false,
    @DrawableRes backButtonIconId: Int = R.drawable.ic_close,
    onBackClick: () -> Unit = {},
) {
    // Style is read from VelvetecSDK on every recomposition, so changes to the app style show on
    // the next recomposition.
    val titleTextColor = Color(VelvetecSDK.appStyle.titleTextStyle.textColor)
    // The family holds only this one font resource, so the Bold weight requested below cannot pick
    // a separate bold file.
    val fontFamily = FontFamily(Font(VelvetecSDK.appStyle.titleTextStyle.font))
    val toolBarColor = Color(VelvetecSDK.appStyle.toolbarColor)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(toolBarColor),
    ) {
        // Sits at the start edge. The default icon is the close drawable, but any drawable id can
        // be passed, and onBackClick defaults to doing nothing.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            // With contentDescription null, the icon has no spoken label. The tint uses the app
            // style's back icon color in place of the drawable's own colors.
            Image(
                painter = painterResource(backButtonIconId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    Color(
                        VelvetecSDK.appStyle.colorBackIcon
                    )
                )
            )
        }

        // Centered across the full bar width rather than the space beside the icon, with 24dp of
        // padding on each side.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            text = title,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            color = titleTextColor
        )

        // Off by default. When shown, it uses the fixed SuvaGrey color instead of a color from the
        // app style.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomStart),
                color = SuvaGrey
            )
        }
    }
}
