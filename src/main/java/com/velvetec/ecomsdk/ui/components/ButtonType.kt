package com.velvetec.ecomsdk.ui.components

/**
 * Google Pay button label; value is the wallet's button type code (Buy is 1).
 */
internal enum class ButtonType(val value: Int) {
    /**
     * The value must stay 1, the wallet's code for a Buy button.
     */
    Buy(1)
}
