/*
 * Shows a preorder's line items and totals in a list and lets the user pay for it. onCreate reads
 * the order and preorder from the launching intent, passes them to the view model, then wires the
 * buttons and subscribes to state and commands. The view model answers taps by enqueuing commands
 * that call back into startPayment or showSuccessScreen. The close button and the payment screen's
 * result both report through onPaymentFinished, so both routes end in showSuccessScreen, with
 * success true only for RESULT_OK.
 */
package ua.com.brisavel.app.ui.main.cart.preorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.databinding.ActivityPreorderPaymentBinding
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.PreorderPaymentItemsAdapter
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedActivity
import ua.com.brisavel.app.ui.payment.PaymentActivity
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PreorderPaymentActivity : BaseActivity() {

    private lateinit var mViewModel: PreorderPaymentViewModel

    private var _binding: ActivityPreorderPaymentBinding? = null
    /**
     * Throws if read before onCreate inflates the binding or after onDestroy clears it.
     */
    private val mBinding get() = _binding!!

    // Used to skip re-applying an already consumed state
    private var mLastConsumedState: PreorderPaymentViewModel.State? = null
    private val adapter = PreorderPaymentItemsAdapter()

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; any result code other than RESULT_OK, including a cancel, is
     * reported as a failed payment.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        mViewModel.onPaymentFinished(result.resultCode == Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, viewModelFactory)[PreorderPaymentViewModel::class.java]
        _binding = ActivityPreorderPaymentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Safe casts turn a missing or wrongly typed extra into null instead of a crash; order may
        // legitimately be null, preorder may not.
        val order = intent?.extras?.get(EX_ORDER) as? Order
        val preorder = intent?.extras?.get(EX_PREORDER) as? Order

        if (preorder == null) {
            // The view model is then never initialised, so its state keeps a null preorder, the
            // list stays empty and a pay tap reports an error; the UI is still set up below.
            baseHandleError(RuntimeException("Order object is null"))
        } else {
            mViewModel.initOrders(order, preorder)
        }

        initUI()
        observeState()
        observeCommands()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Cleared together with the binding so a new instance starts with no remembered state.
        mLastConsumedState = null
    }

    private fun initUI() {
        mBinding.closeButton.setDebouncedOnClickListener {
              mViewModel.onPaymentFinished(false)
        }

        mBinding.payBtn.setDebouncedOnClickListener {
            mViewModel.requestPayment()
        }

        mBinding.payBtn.isActivated = true

        mBinding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = adapter
    }

    private fun observeState() {
        mViewModel.state().observe(this) { state ->
            if (mLastConsumedState != null && mLastConsumedState == state) {
                // State is a data class, so a state equal to the last applied one is skipped and
                // the adapter is not diffed again.
                return@observe
            }

            mLastConsumedState = state

            adapter.applyDiffUtil(state.toUiList())
        }
    }

    private fun observeCommands() {
        // The activity is both the lifecycle owner and the command target, so queued commands run
        // against this instance while it is active.
        mViewModel.observeCommands(this, this)
    }

    /**
     * Invoked from a view model command; the outcome returns through paymentLauncher.
     */
    fun startPayment(preorder: Order) {
        PaymentActivity.startForPayment(
            this,
            preorder,
            paymentLauncher
        )
    }

    fun showSuccessScreen(
        order: Order?,
        preorder: Order,
        paymentSuccessful: Boolean
    ) {
        OrderAcceptedActivity.start(
            this,
            order,
            preorder,
            paymentSuccessful
        )
        // Finishing removes this screen from the back stack, so going back from the accepted
        // screen does not return here.
        finish()
    }

    companion object {
        private const val EX_ORDER = "order"
        private const val EX_PREORDER = "preorder"

        fun start(fragment: Fragment, order: Order?, preorder: Order) {
            // requireActivity throws if the fragment is not attached.
            start(fragment.requireActivity(), order, preorder)
        }

        fun start(activity: Activity, order: Order?, preorder: Order) {
            val intent = Intent(activity, PreorderPaymentActivity::class.java)
            intent.putExtra(EX_ORDER, order)
            intent.putExtra(EX_PREORDER, preorder)
            activity.startActivity(intent)
        }
    }
}
