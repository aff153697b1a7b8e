/*
 * Binds a home-feed row that shows an optional title above a WebView, filled either from a URL or
 * from inline HTML. bind first sets the title text, then picks title and WebView margins from the
 * item's showTitle and showBorders flags, and then lets showTitle decide the title's final
 * visibility. Link clicks inside the page are never followed by the WebView itself. Instead they
 * go to urlHandler together with the item's personalOffer flag and title. Each bind installs a
 * fresh WebViewClient that captures the current item, then starts loading content.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemWebViewSquareBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SquareWebViewItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag

class SquareWebViewViewHolder(
    private val mBinding: HomeFragmentItemWebViewSquareBinding,
    private val urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    private val logTag = logTag()

    fun bind(item: SquareWebViewItem) {
        item.title.run {
            // Provisional visibility based on whether the title is empty; showTitle overrides it
            // further down.
            mBinding.title.isVisible = isNullOrEmpty().inverted()
        }
        item.title?.let { mBinding.title.text = it }
        mBinding.title.applyCutOffCharFix()
        //Binding real data
        val margin8 = 8.dpToPx()
        val margin18 = 18.dpToPx()
        val margin24 = 24.dpToPx()
        val margin42 = 42.dpToPx()
        // These defaults are overwritten by the branches below before they are used.
        var titleTop = margin8
        var titleEnd = margin24
        var titleBottom = 0
        var titleStart = margin24
        var webViewStart = 0
        var webViewEnd = 0
        // A shown title gets an 18dp top margin and 24dp sides; a hidden title gets all margins at
        // zero.
        if (item.showTitle) {
            titleTop = margin18
            titleEnd = margin24
            titleBottom = 0
            titleStart = margin24
        } else {
            titleTop = 0
            titleEnd = 0
            titleBottom = 0
            titleStart = 0
        }
        // Borders add 24dp on both WebView sides; without them the WebView runs edge to edge.
        if (item.showBorders) {
            webViewStart = margin24
            webViewEnd = margin24
        } else {
            webViewStart = 0
            webViewEnd = 0
        }
        var webViewTop: Int
        var webViewBottom: Int
        // The top gap depends on the flag pair. A title, with or without borders, gives 18dp;
        // borders without a title give 42dp; neither gives 24dp. The bottom margin is always zero.
        // For example, showTitle false and showBorders true yields WebView margins of 24, 42, 24,
        // 0 dp.
        when {
            item.showTitle && item.showBorders -> {
                webViewTop = margin18
                webViewBottom = 0
            }

            !item.showTitle && item.showBorders -> {
                webViewTop = margin42
                webViewBottom = 0
            }

            item.showTitle && !item.showBorders -> {
                webViewTop = margin18
                webViewBottom = 0
            }

            !item.showTitle && !item.showBorders -> {
                webViewTop = margin24
                webViewBottom = 0
            }

            else -> {
                webViewTop = margin8
                webViewBottom = 0
            }
        }
        mBinding.title.setMargins(titleStart, titleTop, titleEnd, titleBottom)
        mBinding.webView.setMargins(webViewStart, webViewTop, webViewEnd, webViewBottom)
        // This has the final say on title visibility, so a non-empty title is still hidden when
        // showTitle is false.
        if (item.showTitle.inverted()) mBinding.title.visibility = GONE
        else if (item.showTitle) mBinding.title.visibility = VISIBLE
        //Webview settings
        mBinding.webView.settings.javaScriptEnabled = true
        // Every load bypasses the WebView cache and goes to the network.
        mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mBinding.webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating; the URL goes to urlHandler
            // instead, and if urlHandler is null the click has no effect.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String) = true
                .also {
                    urlHandler?.invoke(
                        /* url = */ url,
                        /* personalOffer = */ item.personalOffer,
                        /* title = */ item.title,
                    )
                }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(logTag, "onPageStarted url: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d(logTag, "onPageFinished url: $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.d(logTag, "onReceivedError request url: ${request?.url} error: $error")
            }
        }
        // contentUrl takes precedence. If both contentUrl and contentHtml are null or empty, bind
        // shows an empty view.
        item.contentUrl.let { contentUrl ->
            if (contentUrl.isNullOrEmpty().inverted())
                // orEmpty only satisfies the nullable type; the check above already rules out
                // null.
                mBinding.webView.loadUrl(contentUrl.orEmpty())
            else {
                item.contentHtml.let { contentHtml ->
                    if (contentHtml.isNullOrEmpty().inverted()) {
                        // The HTML is rendered as UTF-8 text/html with no base URL and no history
                        // URL.
                        mBinding.webView.loadDataWithBaseURL(
                            /* baseUrl = */ null,
                            /* data = */ contentHtml.orEmpty(),
                            /* mimeType = */ "text/html",
                            /* encoding = */ "UTF-8",
                            /* historyUrl = */ null,
                        )
                    } else {
                        Log.w(logTag, "All the contents are empty (contentUrl, contentHtml)")
                        // Loading a blank page replaces whatever a recycled holder showed for its
                        // previous item.
                        mBinding.webView.loadUrl("about:blank")
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
        ): SquareWebViewViewHolder =
            HomeFragmentItemWebViewSquareBinding.inflate(
                inflater,
                parent,
                false,
            ).let { binding ->
                return@let SquareWebViewViewHolder(
                    mBinding = binding,
                    urlHandler = urlHandler,
                )
            }
    }

}
