/*
 * Renders the SDK's styled text pieces as Compose Text calls whose colour, font and size come from
 * sub-styles of VelvetecSDK.appStyle: editTextStyle for hints, errors and body text,
 * editTextStyleAdditional for the extended variants, and separate styles for block titles, company
 * name, sum and description. TextWithSubtitle stacks a HintText label over a TextBody value with
 * an optional icon. Three centred texts treat a configured fontSize of 0 as unset and fall back to
 * a default.
 */
package com.velvetec.ecomsdk.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

import com.velvetec.ecomsdk.VelvetecSDK

/**
 * Colours and fonts are read from VelvetecSDK.appStyle on every composition, so style changes
 * apply on the next recomposition.
 */
@Composable
internal fun HintText(
    modifier: Modifier = Modifier,
    text: String,
    size: Float = 14f
) {
    // The size parameter is a plain Float converted to sp here, so callers pass 14f rather than
    // 14.sp.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.editTextStyle.hintTextColor),
        fontSize = size.sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.hintFont)),
    )
}

@Composable
internal fun FieldErrorText(
    text: String,
    modifier: Modifier = Modifier
) {
    // The size is fixed at 12 sp, unlike FieldErrorTextExtended, which reads its size from
    // editTextStyleAdditional.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.editTextStyle.errorTextColor),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.errorFont)),
    )
}

@Composable
internal fun TextBody(
    modifier: Modifier = Modifier,
    text: String,
    size: TextUnit
) {
    // The caller chooses the size as a TextUnit; for example, TextWithSubtitle passes 16.sp.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
        fontSize = size,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.textFont))
    )
}

@Composable
internal fun TextWithSubtitle(
    modifier: Modifier = Modifier,
    text: String,
    subtitleText: String,
    @DrawableRes iconRes: Int? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle is drawn first, as a hint-styled label at the default 14 sp, above the
        // value row.
        HintText(text = subtitleText)
        // SpaceBetween with fillMaxWidth pushes the icon to the far end of the row, and the 8 dp
        // top padding separates the value from the subtitle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            TextBody(text = text, size = 16.sp)
            // With a null iconRes the row holds only the text; the icon's null contentDescription
            // lets accessibility services skip it.
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
internal fun TitleText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The text is upper-cased, so "Delivery" shows as "DELIVERY"; padding follows background in
    // the chain, so the 20/12 dp inset lies inside the coloured area.
    Text(
        text = text.uppercase(),
        modifier = modifier
            .background(Color(VelvetecSDK.appStyle.blockTitleTextStyle.backgroundColor))
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        style = TextStyle(
            color = Color(VelvetecSDK.appStyle.blockTitleTextStyle.textColor),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(VelvetecSDK.appStyle.blockTitleTextStyle.font)),
            letterSpacing = 0.4.sp
        )
    )
}


@Composable
internal fun NameCompanyText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // A fontSize of 0f counts as unset: takeIf yields null, and the elvis operator falls back to
    // 16, giving 16 sp; any other value, such as 18f, becomes 18 sp.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.nameCompanyTextStyle.textColor),
        fontSize = (VelvetecSDK.appStyle.nameCompanyTextStyle.fontSize
            .takeIf { it != 0f } ?: 16.sp.value).sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.nameCompanyTextStyle.font)),
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun SumText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // This uses the same zero-means-default rule as NameCompanyText, but with a 26 sp fallback,
    // the largest default size in this file.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.sumTextStyle.textColor),
        fontSize = (VelvetecSDK.appStyle.sumTextStyle.fontSize
            .takeIf { it != 0f } ?: 26.sp.value).sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.sumTextStyle.font)),
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun DescriptionText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The fallback here is 16 sp, as in NameCompanyText.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.descriptionTextStyle.textColor),
        fontSize = (VelvetecSDK.appStyle.descriptionTextStyle.fontSize
            .takeIf { it != 0f } ?: 16.sp.value).sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.descriptionTextStyle.font)),
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun FieldErrorTextExtended(
    text: String,
    modifier: Modifier = Modifier
) {
    // The size comes directly from sizeErrorFont with no zero fallback, unlike the centred texts
    // above.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.errorTextColor),
        fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeErrorFont.sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.errorFont)),
    )
}

@Composable
internal fun HintTextExtended(
    modifier: Modifier = Modifier,
    text: String
) {
    // This follows the FieldErrorTextExtended pattern, reading hint colour, size and font from
    // editTextStyleAdditional rather than editTextStyle.
    Text(
        text = text,
        modifier = modifier,
        color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.hintTextColor),
        fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeHintFont.sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.hintFont)),
    )
}
