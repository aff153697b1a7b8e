/*
 * Shows the final order confirmation screen and reports the user's choice back to the screen that
 * launched it. startForResult puts the order and preorder totals into an intent and launches it
 * through the caller's launcher. onCreate gets the view model before initUI runs, because initUI
 * takes the button label and all section texts from it, along with the data built for the two
 * totals. The screen finishes with RESULT_OK from the confirm button and with RESULT_CANCELED from
 * the close button.
 */
package ua.com.brisavel.app.ui.main.cart.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5CheckoutConfirmActivityBinding
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderConfirmationActivity : BaseActivity() {

    private lateinit var mBinding: CartV5CheckoutConfirmActivityBinding
    private lateinit var mViewModel: OrderConfirmationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, viewModelFactory)[OrderConfirmationViewModel::class.java]
        mBinding = CartV5CheckoutConfirmActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initUI()
    }

    private fun initUI() {
        // The when covers every AppMode, so a new mode needs its own branch here. REGULAR and
        // EXPRESS_PICKUP share the same label.
        mBinding.confirmBtnText.text = when (mViewModel.appMode) {
            AppMode.REGULAR -> getString(R.string.checkout_button_done)
            AppMode.ORDER_EDIT -> getString(R.string.checkout_button_edit_done)
            AppMode.EXPRESS_PICKUP -> getString(R.string.checkout_button_done)
        }
        mBinding.confirmBtn.isActivated = true
        // Both buttons use debounced listeners, so a quick double tap cannot set the result twice.
        // The result reaches the callback of the launcher passed to startForResult.
        mBinding.confirmBtn.setDebouncedOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        mBinding.closeButton.setDebouncedOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // A missing or null extra reads as 0.0. takeIf turns that value, and any total that is not
        // positive, into null before the view model sees it. For example, 0.0 becomes null and
        // 12.5 stays 12.5.
        val totalOrderPrice: Double? = intent.extras?.getDouble(EX_TOTAL_PRICE)
            ?.takeIf { it > .0 }
        val totalPreorderPrice: Double? = intent.extras?.getDouble(EX_TOTAL_PREORDER_PRICE)
            ?.takeIf { it > .0 }
        val data = mViewModel.data(this, totalOrderPrice, totalPreorderPrice)

        mBinding.deliveryMethodTitle.text = data.deliveryTitle.lowercase()
        mBinding.deliveryDetails.text = data.addressDetails
        mBinding.deliveryTimeTitle.text = data.timeTitle.lowercase()
        mBinding.timeDetails.text = data.timeDetails
        // The regular title and the regular block each have their own visibility check. The
        // preorder title and preorder details share a single check.
        mBinding.regularPaymentDetailsTitle.isVisible = data.showRegularBlockTitle()
        mBinding.regularPaymentDetails.isVisible = data.showRegularBlock()
        mBinding.preorderPaymentDetailsTitle.isVisible = data.showPreorderBlock()
        mBinding.preorderPaymentDetails.isVisible = data.showPreorderBlock()
        mBinding.preorderPaymentDetailsTitle.text = data.preorderPaymentDetailsHint
        mBinding.preorderPaymentDetails.text = data.preorderPaymentDetails
        mBinding.regularPaymentDetailsTitle.text = data.defaultPaymentDetailsHint
        mBinding.regularPaymentDetails.text = data.defaultPaymentDetails
        // The delivery and time titles are lowercased from the data above, while the payment title
        // is lowercased from whatever text the layout already holds.
        mBinding.paymentTitle.text = mBinding.paymentTitle.text.toString().lowercase()
    }

    companion object {

        private const val EX_TOTAL_PRICE = "total_price"
        private const val EX_TOTAL_PREORDER_PRICE = "total_preorder_price"

        /**
         * Either total may be null. It is put into the intent as is and read back later as 0.0.
         */
        fun startForResult(
            activity: Activity,
            totalOrderPrice: Double?,
            totalPreorderPrice: Double?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, OrderConfirmationActivity::class.java)
            intent.putExtra(EX_TOTAL_PRICE, totalOrderPrice)
            intent.putExtra(EX_TOTAL_PREORDER_PRICE, totalPreorderPrice)
            launcher.launch(intent)
        }
    }
}
