/*
 * Shows the pickup option of the checkout delivery dialog with a single save button. The view
 * model is obtained in onAttach, so it already exists when onViewCreated wires the button and
 * subscribes this fragment to the view model's commands under the view lifecycle. Tapping save
 * hands control to the view model. It records pickup and queues a command that calls
 * requestCloseDialog back on this fragment.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.databinding.CartV5PickupFragmentBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryDialog
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutPickupFragment : BaseFragment() {

    private var _binding: CartV5PickupFragmentBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val mBinding get() = _binding!!
    private lateinit var mViewModel: CheckoutPickupViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartV5PickupFragmentBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutPickupViewModel::class.java)
    }

    private fun initUI() {
        observeCommands()

        mBinding.saveBtn.isActivated = true
        mBinding.saveBtn.setDebouncedOnClickListener {
            mViewModel.save()
        }
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    /**
     * Closes only when hosted inside a CheckoutDeliveryDialog; under any other parent, or with no
     * parent, the call does nothing.
     */
    fun requestCloseDialog() {
        (parentFragment as? CheckoutDeliveryDialog)?.closeDialog()
    }

}
