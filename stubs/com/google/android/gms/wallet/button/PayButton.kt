// Stands in for play-services-wallet's PayButton and ButtonOptions: an empty clickable view.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.json.JSONArray

class ButtonOptions private constructor(
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String
) {
    class Builder internal constructor() {
        private var theme = 0
        private var type = 0
        private var radius = 0
        private var methods = "[]"
        fun setButtonTheme(theme: Int) = apply { this.theme = theme }
        fun setButtonType(type: Int) = apply { this.type = type }
        fun setCornerRadius(radius: Int) = apply { this.radius = radius }
        fun setAllowedPaymentMethods(methods: String) = apply { this.methods = methods }
        fun build() = ButtonOptions(theme, type, radius, methods)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * This stub draws nothing, unlike the real PayButton, which renders a branded Google Pay button
 * from its options.
 */
class PayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var buttonOptions: ButtonOptions? = null
        private set

    /** Throws on allowed payment methods that are no JSON array. */
    fun initialize(options: ButtonOptions) {
        JSONArray(options.allowedPaymentMethods)
        buttonOptions = options
        isClickable = true
    }
}
