/*
 * Shows a bottom-sheet menu for one user wish list with rename, share and delete choices. The
 * caller passes a title and a callback through newInstance. The title is read from the arguments
 * in onAttach and shown in onResume, after onCreateView has inflated the binding. Each tap reports
 * its MenuItem to the callback and then closes the sheet. The binding is held from onCreateView
 * until onDestroy clears it.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import ua.com.brisavel.app.databinding.UserWishListMenuDialogBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class DialogUserWishListMenu : BaseBottomSheetDialogFragment() {

    /**
     * EDIT is sent by the rename surface, SHARE by the share surface and DELETE by the delete
     * surface.
     */
    enum class MenuItem { EDIT, SHARE, DELETE }

    companion object {
        private const val EX_TITLE = "title"

        /**
         * The title travels in the arguments bundle, but the callback is held only as a field, so
         * a dialog recreated by the system closes in onCreate instead of offering dead choices.
         */
        fun newInstance(title: String?, callback: ((MenuItem) -> Unit)?) = DialogUserWishListMenu().also {
            it.callback = callback
            val bundle = Bundle().also { it1 ->
                it1.putString(EX_TITLE, title)
            }
            it.arguments = bundle
        }
    }

    private var title: String = ""

    private var _binding: UserWishListMenuDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, so onResume and the click handlers
     * must run inside that window.
     */
    private val mBinding get() = _binding!!
    private var callback: ((MenuItem) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the menu has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing arguments bundle or title key yields an empty string, so title is never null.
        title = arguments?.getString(EX_TITLE).orEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Lowercasing uses the device locale, so "Birthday" shows as "birthday".
        mBinding.title.text = title.lowercase(Locale.getDefault())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UserWishListMenuDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.renameSurface.setDebouncedOnClickListener {
            // The callback runs before dismiss, so the caller acts while the sheet is still shown;
            // with a null callback the tap only closes the sheet.
            callback?.invoke(MenuItem.EDIT)
            dismiss()
        }

        mBinding.shareSurface.setDebouncedOnClickListener {
            callback?.invoke(MenuItem.SHARE)
            dismiss()
        }

        mBinding.deleteSurface.setDebouncedOnClickListener {
            callback?.invoke(MenuItem.DELETE)
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }



}
