/*
 * Shows the result screen after an order is placed. Intent extras (order, preorder, payment flag)
 * go into OrderAcceptedViewModel before the UI is built. Each state it emits is turned into a list
 * for OrderAcceptedAdapter, and button taps in the list go back to the view model. Public methods
 * here leave for payment, order tracking, Telegram or the dialler. If notifications are off, a
 * push onboarding screen is opened on top.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ua.com.brisavel.app.databinding.ActivityOrderAcceptedBinding
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentActivity
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.OrderAcceptedAdapter
import ua.com.brisavel.app.ui.onboarding.push.PushOnBoardingActivity
import ua.com.brisavel.app.ui.utils.ContactsHelper
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderAcceptedActivity : BaseActivity() {

    private lateinit var mBinding: ActivityOrderAcceptedBinding
    private lateinit var mViewModel: OrderAcceptedViewModel
    /**
     * Holds the state instance last rendered, so the same object delivered again, for example when
     * LiveData redelivers on restart, is not diffed twice.
     */
    private var mLastConsumedState: OrderAcceptedViewModel.State? = null
    val mAdapter = OrderAcceptedAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProvider(this, viewModelFactory).get(OrderAcceptedViewModel::class.java)

        mBinding = ActivityOrderAcceptedBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // A missing or non-Order extra gives null; a missing payment flag defaults to true.
        mViewModel.initWithArguments(
            order = intent.extras?.getSerializable(EX_ORDER) as? Order,
            preorder = intent.extras?.getSerializable(EX_PREORDER) as? Order,
            paymentSuccessful = intent?.extras?.getBoolean(EX_PREORDER_PAYMENT_SUCCESS, true)
        )

        initUI()
        observeState()
        observeCommands()

        // The check runs synchronously in onCreate, and only a false result opens onboarding.
        checkPushPermissions {
            if (!it) {
                showPushOnBoarding()
            }
        }
    }

    private fun initUI() {
        mBinding.closeButton.setDebouncedOnClickListener { showMain() }
        mBinding.proceedButtonSurface.setDebouncedOnClickListener { showMain() }
        mBinding.proceedButtonSurface.isActivated = true

        mAdapter.mPayBtnListener = { mViewModel.requestPayment() }
        mAdapter.mTrackBtnListener = { mViewModel.requestTrackOrder(it.orderNumber) }
        mAdapter.mCallBtnListener = { mViewModel.requestDialler() }
        mAdapter.mTelegramBtnListener = { mViewModel.requestTelegram() }

        mBinding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (mBinding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mBinding.rv.adapter = mAdapter
    }

    private fun observeState() {
        mViewModel.state().observe(this) { state ->
            if (mLastConsumedState == null || mLastConsumedState !== state) {
                mLastConsumedState = state
                val listState = state.toUiList(this)
                mAdapter.applyDiffUtil(listState)
            }
        }
    }

    private fun showPushOnBoarding() = startActivity(Intent(this, PushOnBoardingActivity::class.java))

    private fun observeCommands() {
        mViewModel.observeCommands(this, this)
    }

    fun startPayment(order: Order?, preorder: Order) {
        PreorderPaymentActivity.start(this, order, preorder)
        // Finishing removes this screen from the back stack, so Back from payment does not return
        // here; showMain and trackOrder do the same.
        finish()
    }

    private fun showMain() {
        MainActivity.start(this)
        finish()
    }

    fun trackOrder(orderNumber: String) {
        val args = Bundle()
        // The bundle holds a force flag plus the order number and is passed to MainActivity to
        // open that order.
        args.putBoolean("force_show_order", true)
        args.putString("order_number", orderNumber)
        MainActivity.start(this, args)
        finish()
    }

    fun openTelegram() = ContactsHelper.openTelegram(this)

    fun openDialler(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only pre-fills the number in the dialler and places no call, so no call
            // permission is needed.
            data = Uri.parse("tel:$phoneNumber")
        })
    }

    private fun checkPushPermissions(callback: ((Boolean) -> Unit)) {
        val nm = NotificationManagerCompat.from(this)
        callback(areNotificationsEnabled(nm))
    }

    // Notifications count as disabled if any channel is blocked by the user.
    private fun areNotificationsEnabled(nm: NotificationManagerCompat): Boolean {
        val base = nm.areNotificationsEnabled()

        return if (!base) {
            false
        } else {
            // On API 26 and above a single channel at IMPORTANCE_NONE gives false: with two
            // channels, one blocked, firstOrNull returns it and the result is false. Below API 26
            // there are no channels, so the app-wide switch alone decides.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.notificationChannels.firstOrNull {
                    it.importance == NotificationManager.IMPORTANCE_NONE
                } == null
            } else {
                true
            }
        }
    }

    companion object {

        private const val EX_ORDER = "order"
        private const val EX_PREORDER = "preorder"
        private const val EX_PREORDER_PAYMENT_SUCCESS = "preorder_pay_success"

        /**
         * Any argument may be null; the Orders are put as Serializable extras and read back with
         * getSerializable in onCreate.
         */
        fun start(activity: Activity, order: Order?, preorder: Order?, paymentSuccessful: Boolean?) {
            with(Intent(activity, OrderAcceptedActivity::class.java)) {
                putExtra(EX_ORDER, order)
                putExtra(EX_PREORDER, preorder)
                putExtra(EX_PREORDER_PAYMENT_SUCCESS, paymentSuccessful)
                activity.startActivity(this)
            }
        }
    }
}
