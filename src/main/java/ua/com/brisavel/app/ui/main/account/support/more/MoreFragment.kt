/*
 * Shows the account "more" screen, with a back button, a version label and menu rows that each
 * open a fixed destination fragment through NavigationUtils using this fragment's navigator.
 * Tapping the version label ten times within five seconds opens a dialog that asks for a code. A
 * matching code starts DeveloperActivity in a new task and finishes the current activity, and any
 * other input shows a toast. On each resume it checks connectivity and shows a toast when no
 * network is available.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentMoreBinding
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.developer.DeveloperActivity
import ua.com.brisavel.app.ui.main.account.support.SupportFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.MenuItem

class MoreFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read from onViewCreated onward; because it is lateinit, any
     * access before inflation throws.
     */
    private lateinit var mBinding: FragmentMoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentMoreBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.backButton.setDebouncedOnClickListener { (requireActivity() as? BaseActivity)?.onBackPressed() }
        // The version is a fixed literal passed into the more_version format string.
        mBinding.versionText.text = getString(R.string.more_version, "5.6.3.14")
        // Each destination fragment is created once here, so every tap on its row hands the same
        // instance to the navigator.
        setupMenuItem(mBinding.root, R.id.storesView, StoresMoreFragment())
        setupMenuItem(mBinding.root, R.id.agreementItem, AgreementFragment())
        setupMenuItem(mBinding.root, R.id.deliveryView, DeliveryInfoFragment())
        setupMenuItem(mBinding.root, R.id.faqItem, FaqMoreFragment())
        setupMenuItem(mBinding.root, R.id.support, SupportFragment())
        initSecretMenuFeature()
    }

    private fun setupMenuItem(fragmentView: View, @IdRes itemId: Int, fragment: Fragment) {
        // The !! asserts that the id exists in this layout, so a missing id throws during
        // onViewCreated.
        val item = fragmentView.findViewById<MenuItem>(itemId)!!
        item.setDebouncedOnClickListener {
            NavigationUtils.navigateToFragment(navigator, fragment)
            when (item.id) {
                else -> {
                }
            }
        }
    }

    // SECRET MENU FEATURE
    var secretMenuClicks = 0

    /**
     * Each tap increments secretMenuClicks and also schedules its own reset to zero after five
     * seconds. The count therefore reaches 10 only when the taps fall within five seconds of the
     * earliest tap whose reset has not yet fired. For example, taps spread from 0s to 4.5s reach
     * 10 and show the dialog, but if the tenth tap lands at 5.2s, the reset from the first tap has
     * already zeroed the counter.
     */
    private fun initSecretMenuFeature() {
        mBinding.versionText.setOnClickListener {
            secretMenuClicks++
            if (secretMenuClicks >= 10) {
                // Clearing the counter before the dialog appears means another ten taps are needed
                // to open it again.
                secretMenuClicks = 0

                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Engineer menu")
                builder.setMessage("Enter engineer code")
                val input = EditText(requireContext())
                input.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                )

                builder.setView(input)
                builder.setIcon(android.R.drawable.ic_lock_lock)

                // The input must match the fixed code exactly, with no trimming, so any extra
                // whitespace fails.
                builder.setPositiveButton("OK") { _, _ ->
                    if (input.text.toString() == "*#*#9006#*#*") {
                        val context: Context = requireContext()
                        val intent = Intent(requireContext(), DeveloperActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        // Finishing the host activity means that leaving DeveloperActivity does
                        // not land back on this screen.
                        requireActivity().finish()
                    } else {
                        Toast.makeText(requireContext(), "Incorrect code", Toast.LENGTH_SHORT).show()
                    }
                }

                // A null listener makes Cancel simply dismiss the dialog.
                builder.setNegativeButton("CANCEL", null)

                builder.create().show()
            }

            // Reset the click counter if the sequence is not completed in time
            lifecycleScope.launch {
                // Because the reset runs in lifecycleScope, it is cancelled if the fragment's
                // lifecycle is destroyed before the delay ends.
                delay(5_000)
                secretMenuClicks = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning early when detached keeps the requireActivity calls below from throwing.
        if (activity == null) return
        if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
            ActivityUtils.showToast(requireActivity(), requireActivity().getString(R.string.error_no_network))
        }
    }
}
