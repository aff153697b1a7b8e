/*
 * Shows the delivery step of checkout as a dialog whose pager holds a courier page at index 0 and
 * a pickup page at index 1, linked to tabs. It opens on the page that matches the delivery method
 * stored in the checkout scope. The back key goes to the visible page first, so the courier page
 * can take it before the dialog closes. On dismissal the parent cart fragment learns whether
 * closeDialog ended it (success) or the close button or back key did.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5DeliveryFragmentBinding
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup.CheckoutPickupFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.vp.DeliveryViewPagerAdapter
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutDeliveryDialog : BaseCheckoutDialog() {

    private var _binding: CartV5DeliveryFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val mBinding get() = _binding!!
    private lateinit var mViewModel: CheckoutDeliveryViewModel
    /**
     * Becomes true only through closeDialog, and onDismiss passes it to the cart fragment.
     */
    private var dismissAfterSuccess = false

    private var vpAdapter: DeliveryViewPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CartV5DeliveryFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutDeliveryViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener returns true for both the down and up events of back, so this dialog always
        // consumes the key. Acting only on ACTION_DOWN makes one press run back() once.
        dialog.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // The dialog closes only when the current page reports it has nothing left to
                    // handle.
                    if (back()) dismiss()
                }
                true
            } else false
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, when the dialog window already exists.
        hideNavigationBarForAndroid15()
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? CartFragment)?.notifyDialogDismissed(this, dismissAfterSuccess)
    }

    private fun initUI() {
        mBinding.btnClose.setDebouncedOnClickListener {
            dismissAfterSuccess = false
            // Hides the keyboard before dismissing so it does not stay open over the cart.
            closeKeyboard()
            dismiss()
        }
        with(mBinding.viewPager) {
            // Swiping is off, so pages change only through the tabs or the currentItem set below.
            isUserInputEnabled = false
            setupViewPager(this)
        }
        // Tab titles depend on position and must match the order pages are added in
        // setupViewPager.
        TabLayoutMediator(mBinding.tabs, mBinding.viewPager) { tab, position ->
            tab.text = if (position == 0) getString(R.string.checkout_v5_delivery_courier_tab)
            else getString(R.string.checkout_v5_delivery_pickup_tab)
        }.attach()
        // Any method other than DELIVERY, null included, opens the pickup page.
        when (mViewModel.deliveryMethod) {
            DeliveryMethod.DELIVERY -> mBinding.viewPager.currentItem = 0
            else -> mBinding.viewPager.currentItem = 1
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        vpAdapter = DeliveryViewPagerAdapter(childFragmentManager, lifecycle).apply {
            addFragment(CheckoutCourierFragment(), "courier")
            addFragment(CheckoutPickupFragment(), "pickup")
        }
        viewPager.adapter = vpAdapter
    }

    private fun closeKeyboard() {
        // Only the courier page has keyboard handling here; the pickup page needs nothing.
        val currentFragment = vpAdapter?.getFragment(mBinding.viewPager.currentItem)
        if (currentFragment is CheckoutCourierFragment) {
            currentFragment.closeKeyboard()
        }
    }

    fun closeDialog() {
        // Marks the close as a success before dismiss triggers onDismiss.
        dismissAfterSuccess = true
        dismiss()
    }

    private fun back(): Boolean {
        // Looks the page up by the tag "f" plus its position, the form FragmentStateAdapter gives
        // its pages. When no fragment is found, or the pickup page is showing, the result is true
        // and the dialog closes.
        with(childFragmentManager.findFragmentByTag("f${mBinding.viewPager.currentItem}")) {
            return when (this) {
                is CheckoutCourierFragment -> this.back()
                else -> true
            }
        }
    }

    private fun hideNavigationBarForAndroid15() {
        // Applies only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    hide(WindowInsetsCompat.Type.navigationBars())
                    // Hidden bars return briefly when the user swipes from the edge.
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                // Transparent system bars, content drawn edge to edge
                window.navigationBarColor = android.graphics.Color.TRANSPARENT
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                // Lets the window extend past the screen insets so content can sit under the
                // hidden bars.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }
    }
}
