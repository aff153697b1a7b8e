package com.velvetec.ecomsdk.ui.masspay

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.util.getValue
import kotlin.text.Regex

/**
 * shouldStartActionView matches these prefixes as substrings, and any URL containing one of them
 * is opened outside the WebView.
 */
private const val T_DOMAIN = "https://t.me"
private const val TELEGRAM_DOMAIN = "https://telegram.org/"
private const val MESSENGER_DOMAIN = "https://www.messenger.com"
/**
 * These tell web URLs apart from other schemes such as tel: or mailto:, which are sent to an
 * external app.
 */
private const val HTTPS = "https://"
private const val HTTP = "http://"
private const val QUERY_PARAM_TOKEN = "token"
private const val QUERY_PARAM_ERROR_MESSAGE = "errorMessage"

private const val MAX_PARAM_LENGTH = 100

@Suppress("ComplexMethod")
@Composable
@SuppressLint("SetJavaScriptEnabled")
internal fun MassPayWebViewScreen(
    viewModel: MassPayViewModel,
    payBillsParams: PayBillsParams,
) {
    // The cast requires this screen to be hosted in a ComponentActivity; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as ComponentActivity
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    // The top bar and the WebView's verticalScroll share this state, so the divider follows the
    // scroll offset of the WebView container.
    val scrollState = rememberScrollState()

    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            val title = stringResource(R.string.verify_2d_title)
            val isAppBarAddedBorder = scrollState.value != 0
            TopBar(
                title = title,
                showDivider = isAppBarAddedBorder,
                onBackClick = {},
            )
        },
        content = { innerPadding ->
            Modifier.fillMaxHeight(1f)
            MassPayWebScreenContent(
                modifier = Modifier.padding(innerPadding),
                scrollState = scrollState,
                viewModel = viewModel,
                payBillsParams = payBillsParams,
            )
        },
    )
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
@Suppress("ComplexMethod", "DestructuringDeclarationWithTooManyEntries", "MaxLineLength")
internal fun MassPayWebScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    viewModel: MassPayViewModel,
    payBillsParams: PayBillsParams,
) {
    // Remembered without keys, so one client instance survives recomposition and keeps the
    // viewModel and payBillsParams of the first composition.
    val verify3dBillClient = remember {
        object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val is3dBillSuccess = url.startsWith("velvetec://app.fin", ignoreCase = true)

                when {
                    shouldStartActionView(url, is3dBillSuccess) -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Returns whether an activity accepted the intent; if none did, false lets
                        // the WebView try to load the URL itself.
                        return runCatching {
                            view.context.startActivity(intent)
                        }.isSuccess
                    }
                    is3dBillSuccess -> verify3dBill(url)
                    else -> {
                        // Loading manually and returning true keeps each remaining http(s)
                        // navigation inside this WebView.
                        view.loadUrl(url)
                        view.invalidate()
                    }
                }

                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                val errorException = SdkException(
                    code = error.errorCode.toLong(),
                    message = error.description?.toString(),
                )

                // Only failures of the top-level document are reported, and failed subresources
                // such as images or scripts are ignored.
                if (request.isForMainFrame) {
                    viewModel.onError3D(errorException)
                }
            }

            fun shouldStartActionView(
                url: String,
                is3dBillSuccess: Boolean,
            ) = with(url) {
                contains(TELEGRAM_DOMAIN) ||
                    contains(T_DOMAIN) ||
                    contains(MESSENGER_DOMAIN) ||
                    !(
                        contains(HTTPS) ||
                            contains(HTTP) ||
                            is3dBillSuccess
                        )
            }

            fun verify3dBill(url: String) {
                // Replace '+' with an encoded space before parsing the query
                val noPlusUrl = url.replace(Regex("\\+"), "%20")

                // Uri decodes %20 in query values, so errorMessage=Card+declined is read as Card
                // declined.
                val parsedUrl = Uri.parse(noPlusUrl)

                // Query parameters read by the parameter name
                val errorCode by parsedUrl
                val status by parsedUrl
                val pdfUrl by parsedUrl
                val shopBillId by parsedUrl

                when {
                    // Success needs errorCode present but blank, plus non-blank status and pdfUrl.
                    // For example, ?errorCode=&status=PAID&pdfUrl=f succeeds, while a missing
                    // errorCode is null and falls to the error branch.
                    errorCode?.isBlank() == true && !status.isNullOrBlank() && !pdfUrl.isNullOrBlank() -> {
                        // The status is stored on billResult before the success callback is
                        // invoked.
                        viewModel.billResult.status = status.orEmpty()
                        viewModel.onTransaction3DSucceed(
                            payBillsParams = payBillsParams,
                            shopBillId = shopBillId,
                            status = status,
                        )
                    }
                    else -> {
                        viewModel.onError3D(
                            SdkException(
                                code = errorCode?.toLongOrNull() ?: 0L,
                                message = parsedUrl.getQueryParameter(QUERY_PARAM_ERROR_MESSAGE),
                            ),
                        )
                    }
                }
            }
        }
    }

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = verify3dBillClient
                webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        return super.onConsoleMessage(consoleMessage)
                    }
                }
                // An ARGB value of zero is fully transparent, letting the Compose background show
                // behind the page.
                setBackgroundColor(0)
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                settings.apply {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled = true
                    // JavaScript and DOM storage are enabled for the loaded pages; the
                    // SetJavaScriptEnabled suppression on this function refers to this line.
                    javaScriptEnabled = true
                    builtInZoomControls = false
                    setSupportZoom(true)
                    displayZoomControls = false
                }
                isDrawingCacheEnabled = true
                drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                loadUrl(viewModel.url3D)
                invalidate()
            }
        },
        modifier = modifier
            .fillMaxHeight(1f)
            .verticalScroll(scrollState),
    )
}
