/*
 * Edits the orderer's phone and an optional receiver phone for checkout. Every edit to either
 * field and every flip of the switch sends both texts and the switch position to the view model
 * through onInput. The save button works only after setConfirmButtonActivated has marked it
 * activated; a press then saves through the view model and dismisses the dialog. State from the
 * view model prefills empty fields and drives the loading overlay. A contact picker can fill the
 * receiver field from the device's contacts, and every dismissal is reported to a hosting
 * CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.databinding.CartV5BottomPhoneDialogBinding
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Edits the orderer's phone and, behind the switch, the phone of someone else who receives the
 * order; saving is allowed only while the view model finds the entered phones valid.
 */
class CheckoutPhoneDialog : BaseCheckoutDialog() {

    private var _binding: CartV5BottomPhoneDialogBinding? = null
    /**
     * Valid only while the view exists; onDestroyView nulls _binding, and reading this afterwards
     * throws.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: CheckoutPhoneViewModel

    // The picked contact's number goes to the receiver field
    private val pickContact = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let { contactPhone(it) }?.let { mBinding.etPhoneReceiving.setText(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartV5BottomPhoneDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutPhoneViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            // A missing argument reads as false, which leaves the receiver section hidden.
            switchReceiving.isChecked = arguments?.getBoolean(EX_RECEIVING_ANOTHER) == true
            // Set before the listener is attached, so restoring the switch from the argument does
            // not call onInput.
            phoneReceivingView.isVisible = switchReceiving.isChecked
            switchReceiving.setOnCheckedChangeListener { _, checked ->
                phoneReceivingView.isVisible = checked
                onInput()
            }
            etPhone.doAfterTextChanged { onInput() }
            etPhoneReceiving.doAfterTextChanged { onInput() }
            // PickContact takes no input, hence null; the chosen contact arrives in the
            // pickContact callback.
            contactList.setDebouncedOnClickListener { pickContact.launch(null) }
            saveBtn.setDebouncedOnClickListener {
                // Presses on an inactive button are ignored, and the dialog stays open.
                if (saveBtn.isActivated) {
                    mViewModel.onPhoneSave()
                    // dismiss() leads to onDismiss, which notifies the cart.
                    dismiss()
                }
            }
            btnClose.setDebouncedOnClickListener { dismiss() }
        }
        mViewModel.observeCommands(viewLifecycleOwner, this)
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            // Prefilled values are written once, so they never overwrite the user's typing
            if (mBinding.etPhone.text.isNullOrEmpty()) state.preferredPhone?.let { mBinding.etPhone.setText(it) }
            if (mBinding.etPhoneReceiving.text.isNullOrEmpty()) state.preferredPhoneReceiver?.let { mBinding.etPhoneReceiving.setText(it) }
            mBinding.loadingBackground.isVisible = state.isLoading
            mBinding.progressBar.isVisible = state.isLoading
        }
    }

    /**
     * Runs for the close button, the save path and any other dismissal alike, and always passes
     * true to a CartFragment parent; other parents are not notified.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? CartFragment)?.notifyDialogDismissed(this, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onInput() = mViewModel.onPhoneInput(
        mBinding.etPhone.text?.toString(), mBinding.etPhoneReceiving.text?.toString(), mBinding.switchReceiving.isChecked
    )

    fun setConfirmButtonActivated(activated: Boolean) {
        // Does nothing once the view is destroyed, because _binding is then null.
        _binding?.saveBtn?.isActivated = activated
    }

    /**
     * Looks up phone rows whose CONTACT_ID equals the last path segment of the picked contact URI,
     * takes the first row's number and keeps only digits and '+', so "+12 (34) 5-6" becomes
     * "+123456". It returns null when the query gives no cursor or no rows, and use closes the
     * cursor either way.
     */
    private fun contactPhone(contact: Uri): String? = requireContext().contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?", arrayOf(contact.lastPathSegment), null
    )?.use { if (it.moveToFirst()) it.getString(0)?.filter { c -> c.isDigit() || c == '+' } else null }

    companion object {
        private const val EX_RECEIVING_ANOTHER = "ex_receiving_another"

        fun newInstance(receivingAnother: Boolean) = CheckoutPhoneDialog().apply {
            arguments = Bundle().apply { putBoolean(EX_RECEIVING_ANOTHER, receivingAnother) }
        }
    }
}
