/*
 * Shows an agreement web page in a WebView, with a progress bar that follows the page load and a
 * back control that returns to the previous screen. onCreateView inflates the layout, wires the
 * back control, sets up the WebView and starts the load. The inner chrome client then writes each
 * progress value into progressView. onResume hides the toolbar, shows the back button, sets the
 * status bar colour and shows a toast when no network is available; the page load has already been
 * started either way.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.login.BaseLoginFlowFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.network.NetworkUtils

class AgreementFragment : BaseLoginFlowFragment() {

    private val agreementLink: String = "https://store.example/public_offer_agreement.html"

    /**
     * lateinit is enough here: it is assigned in onCreateView before the chrome client is attached
     * and before loadUrl, so progress callbacks always find it set.
     */
    private lateinit var progressView: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_agreement, container, false)

        view.findViewById<View>(R.id.backImage)!!.setDebouncedOnClickListener {
            requireActivity().onBackPressed()
        }

        progressView = view.findViewById(R.id.progressBar)

        val webView = view.findViewById<WebView>(R.id.webView)
        // Wide viewport with overview mode lets the page's viewport tag apply and zooms out to fit
        // the content width; text autosizing then adjusts the text size for that zoom.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webView.webChromeClient = DefaultChromeClient()
        webView.loadUrl(agreementLink)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Both are nullable members of the base class, so the safe calls skip whichever one is
        // missing.
        toolBar?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        if (activity != null) {
            ActivityUtils.changeStatusBarColor(requireActivity(), true)

            if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                ActivityUtils.showToast(requireActivity(), resources.getString(R.string.error_no_network))
            }
        }
    }

    private inner class DefaultChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // WebChromeClient reports progress from 0 to 100, which matches a ProgressBar's
            // default max of 100, so a value of 40 fills 40% of the bar.
            progressView.progress = newProgress
        }
    }
}
