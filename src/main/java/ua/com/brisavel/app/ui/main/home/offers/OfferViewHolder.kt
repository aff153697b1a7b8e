/*
 * Shows one HTML offer block in a WebView inside a RecyclerView row. bind enables JavaScript and
 * installs a WebViewClient that passes each link the page tries to open to urlHandler instead of
 * loading it. The client also logs when a page starts, finishes or fails to load. It is set before
 * the HTML loads, so links are intercepted from the first navigation.
 */
package ua.com.brisavel.app.ui.main.home.offers

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.OfferBannerItemBinding
import ua.com.brisavel.app.model.HtmlViewInfoBlock
import ua.com.brisavel.app.utils.logTag

class OfferViewHolder(private val mBinding: OfferBannerItemBinding,
                      private val urlHandler: (url: String) -> Unit)
    : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater,
                        parent: ViewGroup,
                        urlHandler: (url: String) -> Unit):OfferViewHolder {
            return OfferViewHolder(
                OfferBannerItemBinding.inflate(inflater, parent, false),
                urlHandler
            )
        }
    }

    private val logTag = logTag()

    fun bind(offer: HtmlViewInfoBlock) {
        mBinding.webView.settings.javaScriptEnabled = true
        // Each bind creates a new client, which replaces the one left from the row's previous use.
        mBinding.webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                urlHandler(url)
                // Returning true tells the WebView the URL was handled, so the view stays on the
                // offer HTML.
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

        // With a null base URL, the HTML loads as in-memory data, and its text is read as UTF-8.
        mBinding.webView.loadDataWithBaseURL(null, offer.html, "text/html", "UTF-8", null)
    }
}
