/*
 * Shows a home-feed block whose body is a WebView, with an optional title above it. bind sets the
 * title, then lays out margins from the item's showTitle and showBorders flags, or, inside a
 * carousel, sizes the root as a fixed card. It then configures the WebView and loads the item's
 * URL, its inline HTML or a blank page. Links tapped in the page are not followed by the WebView
 * but passed to urlHandler, along with the item's personalOffer flag and title.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemWebViewRectBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.logTag

class RectWebViewViewHolder(
    private val mBinding: HomeFragmentItemWebViewRectBinding,
    private val urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
    private var insideCarousel: Boolean = false
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
            insideCarousel: Boolean = false
        ) = RectWebViewViewHolder(
            HomeFragmentItemWebViewRectBinding.inflate(inflater, parent, false),
            urlHandler,
            insideCarousel
        )
    }

    private val logTag = logTag()

    /**
     * Card size is used only by the carousel branch of bind and is read at bind time, so a new
     * value must be set before bind to take effect.
     */
    var itemWidth = dpToPx(227)
    var itemHeight = dpToPx(300)

    @SuppressLint("SetJavaScriptEnabled")
    fun bind(item: RectWebViewItem) {
        mBinding.title.isVisible = !item.title.isNullOrEmpty()
        item.title?.let {
            mBinding.title.text = it
        }
        mBinding.title.applyCutOffCharFix()

        mBinding.title.visibility = View.VISIBLE

        if (!insideCarousel) {
            // Example: with showTitle false and showBorders true, the title gets no margins and
            // the WebView gets 24dp at the sides and 42dp on top.
            val indentHor = if (item.showTitle) dpToPx(24) else 0
            val indentVer = if (item.showTitle) dpToPx(18) else 0

            val horWebViewIndent = if (item.showBorders) dpToPx(24) else 0
            val verWebViewIndent = when {
                item.showTitle && item.showBorders -> dpToPx(18)
                !item.showTitle && item.showBorders -> dpToPx(42)
                item.showTitle && !item.showBorders -> dpToPx(18)
                !item.showTitle && !item.showBorders -> dpToPx(24)
                else -> dpToPx(8)
            }

            mBinding.title.setMargins(indentHor, indentVer, indentHor, 0)
            mBinding.webView.setMargins(horWebViewIndent, verWebViewIndent, horWebViewIndent, 0)

            when {
                !item.showTitle -> {
                    mBinding.title.visibility = View.GONE
                }
                item.showTitle -> {
                    mBinding.title.visibility = View.VISIBLE
                }
            }
        } else {
            // This writes into the root's existing layout params, which inflating with a parent
            // supplies, so no new params object is needed.
            mBinding.root.layoutParams.width = itemWidth
            mBinding.root.layoutParams.height = itemHeight

            mBinding.title.setMargins(0, 0, 0, 0)
            mBinding.webView.setMargins(0, 0, 0, 0)

            // The 16dp end margin spaces this card from the next one in the horizontal list.
            mBinding.root.setMargins(0, 0, dpToPx(16), 0)
        }

        mBinding.webView.settings.javaScriptEnabled = true
        // The page is fetched again on each bind rather than served from the WebView cache.
        mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // A new client is set on every bind so the handler reports the personalOffer and title of
        // the item now bound, not of one bound earlier to this reused holder.
        mBinding.webView.webViewClient = object : WebViewClient() {
            // Links are handed to urlHandler instead of being opened inside the WebView
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                urlHandler?.invoke(url, item.personalOffer, item.title)
                // Returning true stops the WebView from navigating, even when urlHandler is null.
                return true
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

        with(item) {
            when {
                !contentUrl.isNullOrEmpty() -> {
                    // contentUrl wins when both sources are set, and contentHtml is used only when
                    // the URL is null or empty.
                    mBinding.webView.loadUrl(contentUrl ?: "")
                }
                !contentHtml.isNullOrEmpty() -> {
                    mBinding.webView.loadDataWithBaseURL(
                        /* baseUrl */ null,
                        /* data */ contentHtml ?: "",
                        /* mimeType */ "text/html",
                        /* encoding */ "UTF-8",
                        /* historyUrl */ null
                    )
                }
                else -> {
                    // An item with neither content source shows an empty view.
                    Log.w(logTag, "All the contents are empty (contentUrl, contentHtml)")
                    // Loading a blank page clears content left over from an item bound earlier to
                    // this reused holder.
                    mBinding.webView.loadUrl("about:blank")
                }
            }
        }
    }

}
