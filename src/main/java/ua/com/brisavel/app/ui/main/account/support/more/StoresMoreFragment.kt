/*
 * Shows a list of stores from StoresViewModel and refetches it every time the fragment resumes.
 * While loading, a progress view is shown. On success, a StoresAdapter is built whose navigate and
 * dial callbacks open Google Maps navigation or the phone dialer. On failure, a reload layout with
 * a retry icon appears along with a network error toast, while a NeedToLogOutException signs the
 * user out and opens the login screen. The view model is obtained in onAttach, so it exists before
 * onViewCreated or onResume use it.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentStoresBinding
import ua.com.brisavel.app.model.Stores
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.support.more.adapter.OnDialClickListener
import ua.com.brisavel.app.ui.main.account.support.more.adapter.OnNavigateClickListener
import ua.com.brisavel.app.ui.main.account.support.more.adapter.StoresAdapter
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Constants
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.DividerItemDecoration

class StoresMoreFragment : BaseFragment() {

    private lateinit var viewModel: StoresViewModel

    private var _binding: FragmentStoresBinding? = null
    /**
     * Non-null view of _binding, valid from onCreateView until onDestroy; reading it outside that
     * window throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStoresBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back handling goes through the host activity only when it is a BaseActivity; any other
        // host makes the button do nothing.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }

        // Fixed size tells RecyclerView its own dimensions do not depend on adapter contents, so
        // item changes skip a full layout of the list.
        mBinding.storesView.setHasFixedSize(true)
        mBinding.storesView.layoutManager = LinearLayoutManager(context)

        mBinding.storesView.addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.store_item_divider))
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the same StoresViewModel instance is returned across
        // configuration changes; viewModelFactory comes from BaseFragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(StoresViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Because loading runs on every resume, returning from Maps or the dialer fetches the
        // stores again.
        loadData()
    }

    private fun loadData() {
        // ResourceObserver takes a success consumer, an error consumer and a loading action; the
        // success branch asserts the data is non-null with it!!.
        viewModel.getStores().observe(this, ResourceObserver(
                Consumer { onGetStoresSuccess(it!!) },
                Consumer {
                    when (it) {
                        is NeedToLogOutException -> {
                            viewModel.signOut()
                            // activity!! throws if the fragment is detached when the error
                            // arrives.
                            LoginActivity.start(activity!!)
                        }
                        else -> onGetStoresError()
                    }
                },
                Action { mBinding.loadingView.visibility = View.VISIBLE }
        ))
    }

    private fun onGetStoresSuccess(stores: Stores) {
        showHideReloadLayout(View.GONE)
        mBinding.loadingView.visibility = View.INVISIBLE
        // A fresh adapter is built on each success and replaces the previous one.
        val adapter = StoresAdapter(requireContext(), stores)
        adapter.setOnNavigateClickListener(object : OnNavigateClickListener {
            override fun onNavigateClick(address: String) {
                showNavigation(address)
            }
        })
        adapter.setOnDialClickListener(object : OnDialClickListener {
            override fun onDialClick(number: String) {
                dialNumber(number)
            }
        })
        mBinding.storesView.adapter = adapter
    }

    private fun onGetStoresError() {
        mBinding.loadingView.visibility = View.INVISIBLE

        showHideReloadLayout(View.VISIBLE)

        if (activity != null) {
            ActivityUtils.showToast(activity!!, getString(R.string.error_no_network))
        }
    }

    private fun showNavigation(address: String) {
        // Uri.encode escapes the address, so "Main St 1" becomes
        // google.navigation:q=Main%20St%201.
        val intentUri = Uri.parse("google.navigation:q=" + Uri.encode(address))
        val naviIntent = Intent(Intent.ACTION_VIEW, intentUri)
        naviIntent.setPackage(GOOGLE_MAPS_PACKAGE)
        // resolveActivity returns null when no installed activity in the Maps package can handle
        // the intent; the dialog then offers to open its store page.
        if (naviIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(naviIntent)
        } else {
            AlertDialog.Builder(activity)
                    .setMessage(R.string.error_gmaps_not_found)
                    .setPositiveButton(R.string.map_download_button) { _, _ -> downloadMaps() }
                    .setNegativeButton(R.string.map_cancel_button, null)
                    .create().show()
        }
    }

    private fun dialNumber(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the number is inserted without encoding.
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
       startActivity(callIntent);
    }

    private fun downloadMaps() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The market scheme opens the Play Store listing for the Maps package.
        intent.data = Uri.parse("market://details?id=${GOOGLE_MAPS_PACKAGE}")
        startActivity(intent)
    }

    private fun showHideReloadLayout(visibility: Int) {
        mBinding.reloadInclude.root.visibility = visibility
        // Fade the reload layout in when shown, keep it transparent otherwise
        val alphaTo = if (visibility == View.VISIBLE) 1 else 0
        // Alpha is reset to 0 first, so showing always fades from transparent, and hiding animates
        // from 0 to 0.
        mBinding.reloadInclude.root.alpha = 0f
        mBinding.reloadInclude.root.animate().alpha(alphaTo.toFloat()).duration = Constants.SPLASH_TIMEOUT
        if (visibility == View.VISIBLE) {
            // The retry listener is attached only when the layout is shown, and it simply calls
            // loadData again.
            mBinding.reloadInclude.reloadIcon.setDebouncedOnClickListener { loadData() }
        }
    }

    companion object {
        private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"
    }

}
