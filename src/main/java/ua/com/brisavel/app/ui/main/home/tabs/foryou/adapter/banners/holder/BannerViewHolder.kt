/*
 * Shows one banner either as a shimmer placeholder or as web content in a WebView. For real items,
 * bind sizes the root and hides the shimmer. It then turns on JavaScript, turns off caching and
 * installs a client that sends every navigation to urlHandler. Finally it loads the item's URL, or
 * else its inline HTML, or else a blank page. A new client is made on each bind, so the handler
 * captures the personalOffer and title of the item bound now.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.holder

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
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeSnapBannerRvItemBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag

class BannerViewHolder(
    private val mBinding: HomeSnapBannerRvItemBinding,
    private val urlHandler: ((String, Boolean, String?) -> Unit)?,
) : RecyclerView.ViewHolder(mBinding.root) {
    private val logTag: String = this.logTag()
    var itemWidth: Int = dpToPx(227)
    var itemHeight: Int = dpToPx(300)

    fun bind(item: RectWebViewItem) {
        mBinding.root.layoutParams.width = itemWidth
        mBinding.root.layoutParams.height = itemHeight
        // The skeleton branch only shows the shimmer. A recycled WebView keeps its last page and
        // client under it.
        if (item.skeleton) {
            bindAsSkeleton()
        } else {
            unbindSkeleton()
            mBinding.webView.settings.javaScriptEnabled = true
            mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            mBinding.webView.webViewClient = object : WebViewClient() {
                // Returning true cancels the WebView's own navigation, so links never open inside
                // the banner. If urlHandler is null, the click is silently dropped.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    urlHandler?.invoke(url, item.personalOffer, item.title)
                    return true
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Log.d(logTag, "onPageStarted url: $url")
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    Log.d(logTag, "onPageFinished url: $url")
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Log.d(
                        logTag,
                        "onReceivedError request url: ${request?.url} error: $error"
                    )
                }
            }
            // A URL takes priority over HTML when both are present. The elvis fallbacks only
            // satisfy the nullable type, because the checks have already ruled out null.
            if (item.contentUrl.isNullOrEmpty().inverted()) {
                mBinding.webView.loadUrl(item.contentUrl ?: "")
            } else if (item.contentHtml.isNullOrEmpty().inverted()) {
                // With a null base URL, the HTML loads with about:blank as its base, so relative
                // links and resources in it cannot resolve.
                mBinding.webView.loadDataWithBaseURL(
                    null,
                    item.contentHtml ?: "",
                    "text/html",
                    "UTF-8",
                    null
                )
            } else {
                // A non-skeleton item with neither content shows an empty view.
                Log.w(logTag, "All the contents are empty (contentUrl, contentHtml)")
                // This also replaces the page the recycled WebView showed for an earlier item.
                mBinding.webView.loadUrl("about:blank")
            }
        }
    }

    /**
     * Only the shimmer changes here; its view is assumed to cover the WebView while visible.
     */
    private fun bindAsSkeleton() {
        mBinding.shimmer.visibility = View.VISIBLE
    }

    private fun unbindSkeleton() {
        mBinding.shimmer.visibility = View.GONE
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            urlHandler: ((String, Boolean, String?) -> Unit)?,
        ): BannerViewHolder {
            val binding = HomeSnapBannerRvItemBinding.inflate(inflater, parent, false)
            return BannerViewHolder(binding, urlHandler)
        }
    }
}
