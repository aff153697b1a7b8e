/*
 * Shows an order or receipt page in a dialog that holds a WebView. newInstance packs the URL,
 * number and type into the arguments, and onAttach reads them back, falling back to an empty URL
 * and the ORDER type. initUI runs from onViewCreated: it sets the title, wires the close button
 * and loads the page. A WebViewClient shows the loading overlay when a page starts and hides it
 * when the page finishes. The view binding is held only between onCreateView and onDestroyView.
 */
package ua.com.brisavel.app.ui.main.account.purchases.web

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ReceiptWebViewDialogBinding
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ReceiptWebView : BaseDialogFragment() {
    /**
     * serializedName is the string stored in the arguments and matched back in onAttach, so
     * "receipt" restores RECEIPT.
     */
    enum class Type(val serializedName: String) {
        ORDER("order"),
        RECEIPT("receipt")
    }

    private var _binding: ReceiptWebViewDialogBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; reading it after onDestroyView
     * throws.
     */
    private val mBinding get() = _binding!!
    private var entityNumber: String? = null
    private var url: String? = null
    /**
     * Kept when the arguments carry no recognised type string.
     */
    private var type: Type = Type.ORDER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog and its view are built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CheckoutDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReceiptWebViewDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        url = arguments?.getString(URL, "")
        entityNumber = arguments?.getString(ENTITY_NUMBER, "")
        // A missing or unknown string matches no entry, so the type stays ORDER.
        type = Type.values().find { it.serializedName == arguments?.getString(TYPE, "") } ?: Type.ORDER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initUI() {
        mBinding.btnClose.setDebouncedOnClickListener { dismiss() }

        // Set title based on type
        val titleText = when (type) {
            // entityNumber fills the placeholder in either title; this branch yields null if the
            // fragment has no context.
            Type.ORDER -> context?.getString(R.string.cabinet_order_navigation_title, entityNumber)
            else -> getString(R.string.cabinet_receipt_title_placeholder, entityNumber)
        }
        mBinding.title.text = titleText

        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs on every page start, including redirects, and each one shows the overlay
                // until onPageFinished hides it again.
                showLoading(true)
                Log.d(logTag, "onPageStarted url: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showLoading(false)
                Log.d(logTag, "onPageFinished url: $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors are only logged; hiding the overlay is left to onPageFinished.
                Log.d(logTag, "onReceivedError request url: ${request?.url} error: $error")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String
            ): Boolean {
                // Block any redirection to external applications
                // Allow only in-app navigation
                return false
            }
        }
        // A missing URL is passed on as an empty string.
        mBinding.webView.loadUrl(url.orEmpty())
    }

    private fun showLoading(show: Boolean) {
        // The background and the spinner are always toggled together.
        mBinding.loadingBackground.isVisible = show
        mBinding.progressBar.isVisible = show
    }

    companion object {
        private const val URL = "url"
        private const val ENTITY_NUMBER = "entity_number"
        private const val TYPE = "type"

        /**
         * orderNumber is stored under ENTITY_NUMBER and is used in the title for both types.
         */
        fun newInstance(url: String, orderNumber: String, type: Type) = ReceiptWebView().apply {
            arguments = Bundle().apply {
                putString(URL, url)
                putString(ENTITY_NUMBER, orderNumber)
                putString(TYPE, type.serializedName)
            }
        }
    }
}
