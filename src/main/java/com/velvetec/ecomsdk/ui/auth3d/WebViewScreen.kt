/*
 * Shows the card payment's 3D verification page in a WebView inside a Compose scaffold and turns
 * what the page does into payment outcomes on CardPaymentViewModel, logging each step to
 * AnalyticsViewModel. When the WebView is built, it loads verify3dData.url: a GET when privat is
 * set, otherwise a POST of postData. After that, the page's navigations are routed by one client:
 * chat-app links and non-http schemes open an external app, the app.fin return URL is parsed into
 * a bill result or an error, and all other URLs load in place. verify3dData must be initialised
 * before the WebView is created, because the load happens only then.
 */
package com.velvetec.ecomsdk.ui.auth3d

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.util.getValue

private const val TELEGRAM_DOMAIN = "https://telegram.org/"

private const val T_DOMAIN = "https://t.me"

private const val MESSENGER_DOMAIN = "https://www.messenger.com"

private const val QUERY_PARAM_TOKEN = "token"

private const val QUERY_PARAM_ERROR_MESSAGE = "errorMessage"

/**
 * Caps URLs and messages at 100 characters before they are passed to analytics.
 */
private const val MAX_PARAM_LENGTH = 100
private const val HTTPS = "https://"
private const val HTTP = "http://"

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
internal fun WebViewScreen(
    navController: NavController,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
    privat: Boolean,
) {
    val context = LocalContext.current
    val activity = context as ComponentActivity
    // Clears FLAG_SECURE on the host activity's window, so this screen can be captured while it is
    // shown.
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.Verification3D)
    }
    val scrollState = rememberScrollState()
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            val title = stringResource(if (privat) R.string.privat_title else R.string.verify_2d_title)
            val canGoBack = scrollState.value != 0
            TopBar(title, canGoBack) {
                // Resets the payment state before leaving, so the previous screen does not see an
                // unfinished 3D verification.
                viewModel.idle()
                navController.navigateUp()
            }
        }
    ) { innerPadding ->
        WebScreenContent(Modifier.padding(innerPadding), scrollState, analyticsViewModel, viewModel, privat)
    }
}

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
internal fun WebScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    analyticsViewModel: AnalyticsViewModel,
    viewModel: CardPaymentViewModel,
    privat: Boolean,
) {
    // The client is remembered, so one instance stays in use across recompositions and keeps the
    // view models captured on first composition.
    val client = remember {
        object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                analyticsViewModel.onLoadUrl(url.take(MAX_PARAM_LENGTH))

                // A URL containing this return scheme marks the end of the bill flow, in any
                // letter case, and is never handed to another app.
                val is3DBillSuccess = url.contains("velvetec://app.fin", true)
                if (shouldStartActionView(url, is3DBillSuccess)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // If no app can take the intent, startActivity throws. Returning false then
                    // lets the WebView try to load the URL itself.
                    return try {
                        view.context.startActivity(intent)
                        true
                    } catch (_: Throwable) {
                        false
                    }
                } else if (is3DBillSuccess) verify3dBill(url)
                else {
                    // Ordinary web URLs are loaded in this WebView by hand, and the call returns
                    // true because the load was already started here.
                    view.loadUrl(url)
                    view.invalidate()
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                analyticsViewModel.onUrlLoaded((url ?: "").take(MAX_PARAM_LENGTH))
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                val e = SdkException(error.errorCode.toLong(), error.description?.toString())
                analyticsViewModel.onErrorReceived(
                    request.isForMainFrame,
                    request.url.toString(),
                    e.code,
                    e.message.orEmpty().take(MAX_PARAM_LENGTH)
                )

                // Only a main-frame failure fails the payment. Failed subresources such as images
                // or scripts are logged to analytics and then ignored.
                if (request.isForMainFrame) viewModel.onError(e)
            }

            fun verify3dBill(url: String) {
                // Plus signs become %20 before parsing, so they decode to spaces in the query
                // values read below.
                val finalUrl = Uri.parse(url.replace("+", "%20"))
                // Each delegated value is the query parameter with the property's name
                val errorCode by finalUrl
                val status by finalUrl
                val pdfUrl by finalUrl
                // Success needs errorCode present but blank, and both status and pdfUrl non-blank.
                // For example, "errorCode=&status=ok&pdfUrl=x" succeeds. "errorCode=51" fails with
                // code 51, and a missing errorCode fails with code 0.
                if (errorCode?.isBlank() != true || status.isNullOrBlank() || pdfUrl.isNullOrBlank()) {
                    viewModel.onError(
                        SdkException(
                            code = errorCode?.toLongOrNull() ?: 0L,
                            message = finalUrl.getQueryParameter(QUERY_PARAM_ERROR_MESSAGE)
                        )
                    )
                } else {
                    // The results are written into the view model's bill, which is then passed to
                    // onTransactionSucceed, so the fields must be set first.
                    viewModel.verify3dData.bill.status = status ?: ""
                    viewModel.verify3dData.bill.receiptUrl = pdfUrl ?: ""
                    viewModel.verify3dData.bill.token = finalUrl.getQueryParameter(QUERY_PARAM_TOKEN) ?: ""
                    viewModel.onTransactionSucceed(viewModel.verify3dData.bill)
                }
            }

            fun shouldStartActionView(url: String, is3DBillSuccess: Boolean): Boolean =
                url.contains(TELEGRAM_DOMAIN) ||
                        url.contains(T_DOMAIN) ||
                        url.contains(MESSENGER_DOMAIN) ||
                        (!url.contains(HTTPS) && !url.contains(HTTP) && !is3DBillSuccess)
        }
    }
    // The factory runs once per view, so the initial page load below happens only when the WebView
    // is first created.
    AndroidView(
        factory = { context -> createWebView(context, client, viewModel, privat, analyticsViewModel) },
        modifier = modifier.fillMaxHeight().verticalScroll(scrollState)
    )
}

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
private fun createWebView(
    context: Context,
    client: WebViewClient,
    viewModel: CardPaymentViewModel,
    privatRequired: Boolean,
    analyticsViewModel: AnalyticsViewModel,
) = WebView(context)
    .apply {
        webViewClient = client
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                analyticsViewModel.onConsoleMessage(
                    consoleMessage.toString(),
                    consoleMessage?.message().orEmpty(),
                    consoleMessage?.sourceId().orEmpty(),
                    consoleMessage?.lineNumber() ?: 0
                )
                return super.onConsoleMessage(consoleMessage)
            }
        }
        setBackgroundColor(Color.TRANSPARENT)
        // Drawn in software, so the transparent background set above shows through.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        with(settings) {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // LOAD_NO_CACHE fetches every resource from the network, so each verification starts
            // without earlier cached pages.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            // JavaScript and DOM storage are turned on for the verification pages.
            javaScriptEnabled = true
            builtInZoomControls = false
            setSupportZoom(true)
            displayZoomControls = false
        }
        isDrawingCacheEnabled = true
        drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
        // Without verification data, nothing is loaded and the payment fails with the stop-app
        // message.
        if (viewModel.isVerify3dDataInitialised) {
            if (privatRequired) loadUrl(viewModel.verify3dData.url)
            else postUrl(viewModel.verify3dData.url, viewModel.verify3dData.postData.toByteArray())
            invalidate()
        } else viewModel.onError(SdkException(0, context.getString(R.string.error_stop_app)))
    }
