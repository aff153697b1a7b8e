/*
 * Lets the user name a new wish list or, when opened with both a list id and a name, rename an
 * existing one. onAttach puts the dialog-scoped view model into edit mode before any view exists.
 * onViewCreated sends every text change and button press to that view model and redraws from its
 * state, which controls the save button, the clear button, the loading overlay and the
 * description. When the dialog is done, closeDialog dismisses it and passes the saved flag and
 * saved object from the latest state to whichever of the three known parent types hosts it.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.WishListCreateDialogBinding
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Names a new wish list, or renames one (newInstanceForEdit), and reports the saved list to the
 * fragment that opened it.
 */
class CreateWishListDialog : BaseDialogFragment() {

    private lateinit var mViewModel: CreateWishListDialogViewModel

    private var _binding: WishListCreateDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * reading this throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyledFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach, before the arguments are read, so edit mode is applied before the
        // view starts observing the state.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CreateWishListDialogViewModel::class.java)
        val listId = arguments?.getString(EX_LIST_ID)
        val listName = arguments?.getString(EX_LIST_NAME)
        // Edit mode needs both arguments, and newInstance() sets neither, so a plain instance
        // stays in create mode.
        if (listId != null && listName != null) mViewModel.applyEditModeArguments(listId, listName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WishListCreateDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding) {
            etName.doAfterTextChanged { mViewModel.onTextChanged(it?.toString()) }
            // Clearing goes through setText, so the doAfterTextChanged listener above also reports
            // the empty text to the view model.
            btnClearText.setDebouncedOnClickListener { etName.setText("") }
            btnClose.setDebouncedOnClickListener { mViewModel.onCancelClicked() }
            cancelBtn.setDebouncedOnClickListener { mViewModel.onCancelClicked() }
            saveBtn.setDebouncedOnClickListener { mViewModel.onSaveClicked() }
        }
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            mBinding.saveBtn.isActivated = state.saveButtonActivated
            // Presses are accepted only while saving is allowed and nothing is loading; for
            // example, saveButtonActivated true with isLoading true leaves the button looking
            // active but not clickable.
            mBinding.saveBtn.isClickable = state.saveButtonActivated && !state.isLoading
            mBinding.btnClearText.isVisible = !state.text.isNullOrEmpty()
            mBinding.loadingBackground.isVisible = state.isLoading
            mBinding.progressBar.isVisible = state.isLoading
            // A null description leaves the previous text in place.
            state.description?.let { mBinding.description.text = getString(it.stringRes, it.placeholderValue) }
        }
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOldName(name: String) {
        mBinding.etName.setText(name)
        // Puts the cursor after the last character, for example at index 5 for a five-letter name.
        mBinding.etName.setSelection(name.length)
    }

    /**
     * Closes and tells the opener whether a list was saved, handing it the saved list.
     */
    fun closeDialog() {
        dismiss()
        // Read after dismiss(); the non-null assertion means the state must have been emitted at
        // least once before the dialog closes.
        val state = mViewModel.state().value!!
        (parentFragment as? WishListFragmentV5)?.notifyDialogDismissed(this, state.saved, state.savedObject)
        (parentFragment as? UserWishListFragment)?.notifyDialogDismissed(this, state.saved, state.savedObject)
        (parentFragment as? AddProductToWishListDialog)?.notifyDialogDismissed(this, state.saved, state.savedObject)
    }

    companion object {
        private const val EX_LIST_ID = "ex_list_id"
        private const val EX_LIST_NAME = "ex_list_name"

        fun newInstance() = CreateWishListDialog()

        /**
         * The parameter order is name then id, so callers must not swap the two strings.
         */
        fun newInstanceForEdit(listName: String, listId: String) = CreateWishListDialog().apply {
            arguments = Bundle().apply {
                putString(EX_LIST_ID, listId)
                putString(EX_LIST_NAME, listName)
            }
        }
    }
}
