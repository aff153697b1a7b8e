/*
 * Shows the user's preference choices in a list and saves changes made there. Each resume loads
 * two things in order: first the available preference groups, then, once those succeed, the user's
 * own selection. Only after both arrive is the adapter built, and its clicks send the adapter's
 * current selection back through the view model. A NeedToLogOutException at any step signs the
 * user out and opens the login screen. Other failures hide the progress overlay and show a reload
 * layout that restarts the chain. On API 30 and up the status bar is hidden while resumed and
 * shown again when the view is destroyed.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentUserPreferencesBinding
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.preferences.PreferenceItemDecoration
import ua.com.brisavel.app.ui.preferences.PreferencesAdapter
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Constants
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class UserPreferencesFragment : BaseFragment() {

    private var _binding: FragmentUserPreferencesBinding? = null

    private val binding get() = _binding!!

    private lateinit var viewModel: UserPreferencesViewModel
    /**
     * Holds the last LiveData observed for groups, and the next field does the same for user
     * preferences. A repeated load removes their old observers first; otherwise each resume would
     * add another observer and deliver results more than once.
     */
    private var preferencesData: LiveData<*>? = null
    private var userPreferencesData: LiveData<*>? = null
    private lateinit var adapter: PreferencesAdapter
    /**
     * Assigned before the user-preferences request is observed, so it is set by the time the
     * adapter reads it.
     */
    private lateinit var groups: List<PreferencesGroup>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val vmFactory = viewModelFactory

        viewModel = ViewModelProvider(this, vmFactory).get(UserPreferencesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        binding.preferencesList.setHasFixedSize(true)
        binding.preferencesList.layoutManager = LinearLayoutManager(requireContext())
        binding.preferencesList.addItemDecoration(PreferenceItemDecoration(requireContext()))
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Show the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Undoes the hide done in onResume so later screens get the status bar back.
            activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
        }
    }

    override fun onResume() {
        super.onResume()

        // Hide the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.apply {
                hide(WindowInsets.Type.statusBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        activity?.let {
            if (!NetworkUtils.isNetworkAvailable(requireActivity()) && activity != null) {
                ActivityUtils.showToast(requireActivity(), requireActivity().getString(R.string.error_no_network))
            }
        }

        // Runs on every resume, so returning to the screen reloads both lists and rebuilds the
        // adapter.
        loadData()
    }

    private fun loadData() {
        // Observers are tied to the fragment's lifecycle, so the old source must be cleared
        // explicitly before the new, possibly identical, one is observed.
        preferencesData?.removeObservers(this)
        viewModel.preferences.also { preferencesData = it }.observe(this, ResourceObserver(
            { preferencesGroups ->
                onGetPreferencesSuccess(preferencesGroups!!)
            },
            { t ->
                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(activity!!)
                } else {
                    onError(t)
                }
            },
            {
                binding.progressOverlay.visibility = View.VISIBLE
            }
        ))
    }

    private fun onGetPreferencesSuccess(groups: List<PreferencesGroup>) {
        this.groups = groups
        userPreferencesData?.removeObservers(this)
        // The progress overlay stays visible from the groups step until this second result
        // arrives, since only its success or an error hides it.
        viewModel.userPreferences.also { userPreferencesData = it }.observe(this, ResourceObserver(
            { preferences ->
                onGetUserPreferencesSuccess(preferences)
            },
            { t ->
                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(activity!!)
                } else {
                    onError(t)
                }
            },
            {
                binding.progressOverlay.visibility = View.VISIBLE
            }
        ))
    }

    private fun onGetUserPreferencesSuccess(preferences: Preferences?){
        binding.progressOverlay.visibility = View.GONE
        showHideReloadLayout(View.GONE)

        // The null assertion makes a success with no preferences throw here. A normal item click
        // saves the selection, while the custom path only hides the overlay and shows the
        // no-network toast.
        adapter = PreferencesAdapter(groups,
            preferences!!.preference,
            object : PreferencesAdapter.OnItemClickListener {
                override fun onItemClick() { updateUserPreferences() }
                override fun onItemClickCustomBehaviour() { onNoNetworkItemClick() }
            })

        binding.preferencesList.adapter = adapter
    }

    fun updateUserPreferences() {
        // Sends the set the adapter holds right now. The first lambda only hides the overlay
        // because the save returns no data. Each click adds an observer to the LiveData returned
        // for that save.
        viewModel.updateUserPreferences(adapter.getUserPreferences()).observe(this, ResourceObserver(
            {
                binding.progressOverlay.visibility = View.GONE
            },
            { t ->
                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(activity!!)
                } else {
                    onError(t)
                }
            },
            {
                binding.progressOverlay.visibility = View.VISIBLE
            }
        ))
    }

    fun onNoNetworkItemClick() {
        binding.progressOverlay.visibility = View.GONE
        if (activity != null) {
            ActivityUtils.showToast(requireActivity(), requireActivity().getString(R.string.error_no_network))
        }
    }

    /**
     * Shows the reload layout so the user can retry, and reports the error only while the fragment
     * is attached to an activity.
     */
    private fun onError(t: Throwable) {
        binding.progressOverlay.visibility = View.GONE
        showHideReloadLayout(View.VISIBLE)
        if (activity != null) {
            ActivityUtils.showError(requireActivity(), t)
        }
    }

    private fun showHideReloadLayout(visibility: Int) {
        // Visibility changes at once, so the fade below is only seen when showing; a hidden layout
        // is already GONE while its alpha animates to 0.
        binding.reloadInclude.root.visibility = visibility

        val needShow = visibility == View.VISIBLE
        binding.reloadInclude.root.alpha = 0f
        binding.reloadInclude.root
            .animate()
            .alpha(if (needShow) 1f else 0f)
            .setDuration(Constants.SPLASH_TIMEOUT)

        // The retry listener is set only when the layout is shown, and it reruns the whole
        // groups-then-preferences chain.
        if (visibility == View.VISIBLE) {
            binding.reloadInclude.reloadIcon.setDebouncedOnClickListener {
                loadData()
            }
        }
    }
}
