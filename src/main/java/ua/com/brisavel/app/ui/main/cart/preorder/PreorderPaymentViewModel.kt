/*
 * Holds the order pair for the preorder payment screen and turns user actions into commands for
 * the activity. State lives in LiveData as an immutable State replaced on each update; initOrders
 * must run first, because requestPayment and onPaymentFinished read the stored preorder. Commands
 * are queued in a ViewCommandProcessor and run on the activity once it subscribes through
 * observeCommands, each lambda casting its receiver to PreorderPaymentActivity.
 */
package ua.com.brisavel.app.ui.main.cart.preorder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.BasePreorderPaymentItemRv
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentPairedItem
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentProductItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.common.Reporter

class PreorderPaymentViewModel @Inject constructor(
    private val mReporter: Reporter
) : BaseMvvmViewModel() {

    /**
     * Starts with an empty State so every mState.value!! holds even before initOrders.
     */
    private val mState = MutableLiveData(State())
    private val mCommands = ViewCommandProcessor<PreorderPaymentActivity>()

    fun state(): LiveData<State> = mState

    fun initOrders(order: Order?, preorder: Order) {
        mReporter.appAction(
            "initOrders[order:${order?.number}, preorder:${preorder.number}]",
            logTag
        )
        // Assigning a new State instance makes the activity's equality check see the change.
        mState.value = mState.value!!.copy(order = order, preorder = preorder)
    }

    fun requestPayment() {
        mReporter.appAction("requestPayment", logTag)
        // Checked at tap time; the error is delivered through the command queue rather than thrown
        // here.
        if (mState.value!!.preorder == null) {
            mCommands.enqueue {
                (this as PreorderPaymentActivity).baseHandleError(
                    IllegalStateException("Preorder is null")
                )
            }
            return
        }
        // The lambda reads the preorder when the command runs, not when it is queued.
        mCommands.enqueue {
            (this as PreorderPaymentActivity).startPayment(
                mState.value!!.preorder!!
            )
        }
    }

    /**
     * Reached from both the close button and the payment result; the success flag is forwarded
     * unchanged.
     */
    fun onPaymentFinished(success: Boolean) {
        mReporter.appAction("onPaymentFinished(success=$success)", logTag)
        mCommands.enqueue {
            (this as PreorderPaymentActivity).showSuccessScreen(
                mState.value!!.order,
                mState.value!!.preorder!!,
                success
            )
        }
    }

    fun observeCommands(owner: LifecycleOwner, view: PreorderPaymentActivity) {
        mCommands.observe(owner, view)
    }

    data class State(
        val order: Order? = null,
        val preorder: Order? = null
    ) {

        /**
         * Rows come out as one product row per item, then delivery and then the total, each only
         * when non-null; a null preorder yields an empty list.
         */
        fun toUiList(): List<BasePreorderPaymentItemRv> {
            return mutableListOf<BasePreorderPaymentItemRv>().apply {
                preorder?.items?.forEach {
                    // A specific price overrides the base price for both columns; with
                    // specificPrice 12.5 and count 3 the total is 37.5 before formatting, and a
                    // missing piecedItem counts as true.
                    add(
                        PreorderPaymentProductItem(
                            title = it.name.orEmpty(),
                            price = (it.specificPrice ?: it.price).toMoneyFormatSpannable(),
                            unit = it.unit.orEmpty(),
                            count = it.count,
                            piecedItem = it.piecedItem ?: true,
                            total = ((it.specificPrice ?: it.price) * it.count)
                                .toMoneyFormatSpannable(),
                        )
                    )
                }

                preorder?.deliveryPrice?.let {
                    add(
                        PreorderPaymentPairedItem(
                            title = R.string.cart_total_delivery_price_title,
                            value = it.toMoneyFormatSpannable(),
                            boldFont = false,
                        )
                    )
                }

                // The payable total is the only bold row.
                preorder?.sum?.let {
                    add(
                        PreorderPaymentPairedItem(
                            title = R.string.cart_total_pay_price_title_v5,
                            value = it.toMoneyFormatSpannable(),
                            boldFont = true,
                        )
                    )
                }
            }
        }
    }
}
