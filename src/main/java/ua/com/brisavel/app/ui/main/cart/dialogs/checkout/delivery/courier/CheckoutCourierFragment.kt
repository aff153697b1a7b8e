/*
 * Hosts a two-screen courier delivery flow (address search and map) in a child fragment container
 * driven by a FragmentRouter. The ViewModel is created in onAttach so onViewCreated can ask it for
 * the starting screen. The router is attached to childFragmentManager when the view is created and
 * on every resume, and detached on pause. Other fragments call the public methods to switch
 * screens, go back, close the parent CheckoutDeliveryDialog or hide the keyboard.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.databinding.FragmentCourierBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.separate.FragmentRouter
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map.CheckoutMapFragment

class CheckoutCourierFragment : BaseFragment() {

    // dependencies
    private lateinit var mViewModel: CheckoutCourierViewModel

    // ui
    private var _binding: FragmentCourierBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears the binding.
     */
    private val mBinding get() = _binding!!
    private val mRouter = FragmentRouter()

    enum class FlowScreen {
        FIND_ADDRESS, MAP
    }

    // ==============================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCourierBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRouter()
        val scopeCorrespondingScreen = mViewModel.getScopeCorrespondingScreen()
        // The first screen goes on the back stack unless it is MAP, so a flow that starts on the
        // map has no entry for it.
        navigateTo(screen = scopeCorrespondingScreen, addToBackStack = scopeCorrespondingScreen != FlowScreen.MAP)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so it already exists when onViewCreated asks it for the starting screen.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutCourierViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Needed on every resume because onPause detaches the router.
        initRouter()
    }

    override fun onPause() {
        super.onPause()
        mRouter.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // ==============================================================================================

    /**
     * public interface to other fragments
     * */

    /**
     * Go to screen in flow
     *
     * @param [addToBackStack] passed on to the router together with the screen
     *
     * FIND_ADDRESS
     *
     * MAP
     * */
    fun navigateTo(screen: FlowScreen, addToBackStack: Boolean = true) {
        when (screen) {
            FlowScreen.MAP -> mRouter.forward(CheckoutMapFragment(), addToBackStack, FragmentRouter.SLIDE_MEDIUM)
            FlowScreen.FIND_ADDRESS -> mRouter.forward(CheckoutAddressFragment(), addToBackStack, FragmentRouter.SLIDE_MEDIUM)
        }
    }

    /**
     * With more than one router transaction stacked, it pops back. Otherwise, for example when the
     * map was opened first without a back-stack entry, it opens the address search as a new step.
     */
    fun navigateToAddressOrBackAction() {
        if (mRouter.hasMoreThanOneTransactionsInStack()) back()
        else navigateTo(FlowScreen.FIND_ADDRESS, true)
    }

    fun back(): Boolean = mRouter.back()

    fun closeParent() {
        (parentFragment as? CheckoutDeliveryDialog)?.closeDialog()
    }

    private fun initRouter() {
        mRouter.attach(childFragmentManager, this)
    }

    /**
     * Uses the binding root's window token, so it only works while the view exists.
     */
    fun closeKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }
}
