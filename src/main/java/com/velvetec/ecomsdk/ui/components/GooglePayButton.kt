/*
 * Wraps the Google Pay PayButton view for Compose. A remembered factory builds the view and
 * initializes it from the theme, type, corner radius and allowed payment methods. A remembered
 * update lambda applies the enabled state and click handling. A shared fallback flag swaps in the
 * optional content slot when initialization throws.
 */
package com.velvetec.ecomsdk.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton

private const val FULL_ALPHA = 1f
private const val HALF_ALPHA = .5f

@Composable
internal fun GooglePayButton(
    onClick: () -> Unit,
    allowedPaymentMethods: String,
    modifier: Modifier = Modifier,
    theme: ButtonTheme = ButtonTheme.Dark,
    type: ButtonType = ButtonType.Buy,
    cornerRadius: Int = 12,
    enabled: Boolean = true,
    onError: (Throwable) -> Unit = {},
    content: @Composable (() -> Unit)? = null,
) {
    // Shared by the factory and update lambdas, and nothing resets it, so once initialization
    // fails this composition keeps showing the fallback.
    val isFallback = remember { mutableStateOf(false) }

    if (!isFallback.value) {
        val factory: (Context) -> PayButton =
            remember(theme, type, cornerRadius, allowedPaymentMethods, onError) {
                { context: Context ->
                    val payButton = PayButton(context)

                    // A failure is reported through onError and flips the fallback flag, which
                    // recomposes into content; the uninitialized view is still returned because
                    // the factory must yield a view.
                    runCatching {
                        payButton.initialize(
                            ButtonOptions.newBuilder()
                                .setButtonTheme(theme.value)
                                .setButtonType(type.value)
                                .setCornerRadius(cornerRadius)
                                .setAllowedPaymentMethods(allowedPaymentMethods)
                                .build()
                        )
                    }.onFailure {
                        onError(it)
                        isFallback.value = true
                    }
                    payButton
                }
            }

        val update: (PayButton) -> Unit = remember(enabled, onClick) {
            { pb: PayButton ->
                if (!isFallback.value) {
                    pb.apply {
                        // Disabled buttons are drawn at half alpha and lose their listener, so
                        // taps do nothing.
                        alpha = if (enabled) FULL_ALPHA else HALF_ALPHA
                        isEnabled = enabled
                        if (enabled) setOnClickListener { onClick() }
                        else setOnClickListener(null)
                    }
                }
            }
        }

        AndroidView(
            modifier = modifier,
            factory = factory,
            update = update
        )
    } else {
        // With a null content, the fallback shows nothing at all.
        content?.invoke()
    }
}
