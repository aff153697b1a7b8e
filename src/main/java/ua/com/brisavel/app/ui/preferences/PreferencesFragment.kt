/*
 * Shows a list of preference groups loaded through the view model, lets the user pick items, and
 * saves the picks before opening the main screen. onAttach creates the view model, onCreateView
 * builds the list and a disabled next button, and onResume wires the toolbar skip action and
 * starts observing the groups, which creates the adapter. The adapter is the shared state: its
 * selection enables the button and is what setUserPreferences sends. Skipping and a finished save
 * both go through showMain, while a sign-out error sends the user to login instead.
 */
package ua.com.brisavel.app.ui.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PreferencesFragment : BasePreferencesFragment() {

    /**
     * Null until the first successful emission of groups; setUserPreferences treats null the same
     * as an empty selection.
     */
    var adapter: PreferencesAdapter? = null

    private lateinit var viewModel: PreferencesViewModel
    private lateinit var progress: ConstraintLayout
    private lateinit var preferencesList: RecyclerView
    /**
     * Reset when a new view is built, so that view registers its own observer; the previous one
     * was bound to the old viewLifecycleOwner.
     */
    private var preferencesObserved = false
    lateinit var nextButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_preferences, container, false)
        preferencesList = v.findViewById(R.id.preferencesList)
        preferencesList.setHasFixedSize(true)
        preferencesList.layoutManager = LinearLayoutManager(requireContext())
        preferencesList.addItemDecoration(PreferenceItemDecoration(requireContext()))
        nextButton = v.findViewById(R.id.nextButton)
        nextButton.setDebouncedOnClickListener {
            setUserPreferences()
        }
        // Stays disabled until an item click leaves at least one selection in the adapter.
        nextButton.isEnabled = false
        progress = v.findViewById(R.id.progressOverlay)
        preferencesObserved = false

        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so the view model exists before onResume observes it; the provider scopes
        // it to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[PreferencesViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Skipping from the toolbar opens the main screen without sending any selection.
        toolbarRightText?.setDebouncedOnClickListener {
            showMain()
        }

        // Registered once per view; each emission rebuilds the adapter, which drops any
        // selection the user made in the previous one.
        if (preferencesObserved) return
        preferencesObserved = true
        viewModel.getPreferences()
                .observe(viewLifecycleOwner, ResourceObserver(
                        Consumer { t ->
                            val listener = object: PreferencesAdapter.OnItemClickListener {
                                override fun onItemClick() {
                                    // Re-checked on every click, so deselecting the last item
                                    // disables the button again.
                                    nextButton.isEnabled = !adapter!!.getUserPreferences().isEmpty()
                                }

                                override fun onItemClickCustomBehaviour() {

                                }
                            }
                            adapter = PreferencesAdapter(t!!, listener)
                            preferencesList.adapter = adapter
                        },
                        Consumer { t ->
                            if (t is NeedToLogOutException) {
                                viewModel.signOut()
                                LoginActivity.start(activity!!)
                            } else {
                                if (activity != null) {
                                    ActivityUtils.showError(activity!!, t)
                                }
                            }
                        }
                ))
    }

    private fun setUserPreferences() {
        // An empty or missing selection is handled like skipping: no request is sent, but the flag
        // is still set and main opens.
        if (adapter == null || adapter!!.getUserPreferences().isEmpty()) {
            showMain()
            return
        }
        viewModel.updateUserPreferences(adapter!!.getUserPreferences())
                .observe(viewLifecycleOwner, ResourceObserver(
                        Consumer {
                            // The overlay shown by the loading Action is hidden on success and on
                            // any error other than the logout case.
                            progress.visibility = View.GONE
                            showMain()
                        },
                        Consumer { t ->
                            if (t is NeedToLogOutException) {
                                viewModel.signOut()
                                LoginActivity.start(activity!!)
                            } else {
                                progress.visibility = View.GONE
                                if (activity != null) {
                                    ActivityUtils.showError(activity!!, t)
                                }
                            }
                        },
                        Action {
                            progress.visibility = View.VISIBLE
                        }
                ))
    }

    private fun showMain() {
        // The flag is set before navigating, on both the skip path and the saved path.
        viewModel.setPrefsWhereShown()
        MainActivity.start(requireActivity())
    }


}
