/*
 * Holds screen style settings as mutable, Java-serializable fields: colors as packed ARGB ints,
 * drawable and font resource ids, and nested style objects. A new instance carries the defaults
 * set in each field initializer. The copy constructor first runs the no-arg constructor. It then
 * overwrites a subset of fields from the source, building new nested style objects through their
 * own copy constructors instead of sharing the source's objects.
 */
package com.velvetec.ecomsdk.data.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.velvetec.ecomsdk.R

import java.io.Serializable

public class AppStyle : Serializable {
    public var backButtonIconId: Int = R.drawable.ic_close
    /**
     * Colors are kept as packed ARGB ints converted from Compose Color, and they default to black,
     * white or transparent.
     */
    public var colorBackIcon: Int = Color.Black.toArgb()
    public var iconPayment: Int = -1
    public var nameCompanyTextStyle: TextStyle = TextStyle()
    public var sumTextStyle: TextStyle = TextStyle()
    public var editTextStyleAdditional: EditTextStyleAdditional = EditTextStyleAdditional()
    public var background: Int = Color.White.toArgb()
    public var statusColor: Int = Color.Transparent.toArgb()
    public var toolbarColor: Int = Color.White.toArgb()
    public var iconSuccess: Int = R.drawable.ic_success
    public var iconError: Int = R.drawable.ic_error
    public var titleTextStyle: TextStyle = TextStyle()
    public var editTextStyle: EditTextStyle = EditTextStyle()
    public var blockTitleTextStyle: BlockTitleTextStyle = BlockTitleTextStyle()
    public var paymentDivider: TextStyle = TextStyle()
    public var fingerprintButton: TextStyle = TextStyle()
    public var descriptionTextStyle: TextStyle = TextStyle()
    public var additionalInfoTextStyle: TextStyle = TextStyle()
    /**
     * Of the plain text styles, only this one starts with a font set, roboto_500.
     */
    public var paymentSuccessDownload: TextStyle = TextStyle().apply { font = R.font.roboto_500 }

    public var buttonStyle: ButtonStyle = ButtonStyle()
    public var offferButtonStyle: OfferButtonStyle = OfferButtonStyle()

    public var dialogStyle: DialogStyle = DialogStyle()
    public var type: Int = 0

    public constructor() : super()
    public constructor(style: AppStyle?) : this() {
        // A null source leaves every field at the defaults set by this().
        if (style != null) {
            // Only some fields are copied. The company name, sum and payment icon styles keep
            // their defaults here.
            backButtonIconId = style.backButtonIconId
            colorBackIcon = style.colorBackIcon
            statusColor = style.statusColor
            // Each nested style is rebuilt with its copy constructor, so the new AppStyle holds
            // none of the source's nested instances.
            editTextStyleAdditional = EditTextStyleAdditional(style.editTextStyleAdditional)
            background = style.background
            toolbarColor = style.toolbarColor
            iconSuccess = style.iconSuccess
            iconError = style.iconError
            // Resource ids, colors and type are Int values, so they are copied directly.
            type = style.type

            buttonStyle = ButtonStyle(style.buttonStyle)
            offferButtonStyle = OfferButtonStyle(style.offferButtonStyle)

            editTextStyle = EditTextStyle(style.editTextStyle)
            blockTitleTextStyle = BlockTitleTextStyle(style.blockTitleTextStyle)

            paymentDivider = TextStyle(style.paymentDivider)
            fingerprintButton = TextStyle(style.fingerprintButton)

            descriptionTextStyle = TextStyle(style.descriptionTextStyle)
            titleTextStyle = TextStyle(style.titleTextStyle)
            additionalInfoTextStyle = TextStyle(style.additionalInfoTextStyle)
            paymentSuccessDownload = TextStyle(style.paymentSuccessDownload)

            dialogStyle = DialogStyle(style.dialogStyle)
        }
    }
}
