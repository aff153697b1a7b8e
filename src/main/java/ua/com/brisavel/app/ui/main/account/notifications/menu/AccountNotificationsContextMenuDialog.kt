/*
 * Shows a bottom sheet menu with two bulk actions for a notifications list: delete all, or mark
 * all as read. newInstance puts the ScreenContext in the arguments and keeps the callback in
 * memory. onAttach reads the context back, and onViewCreated uses it to choose the title and the
 * delete label. Each tap passes the chosen ContextMenuItem to the callback and then dismisses the
 * menu. The binding exists only between onCreateView and onDestroyView.
 */
package ua.com.brisavel.app.ui.main.account.notifications.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountNotificationsContextMenuBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AccountNotificationsContextMenuDialog : BaseBottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; mBinding forces it, so any use outside
     * that window throws.
     */
    private var _binding: AccountNotificationsContextMenuBinding? = null
    /**
     * Kept only in memory and never put in the arguments, so a dialog recreated by the system has
     * no callback and closes in onCreate.
     */
    private var callback: ((ContextMenuItem) -> Unit)? = null
    private val mBinding get() = _binding!!
    /**
     * Stays INBOX when there are no arguments or they hold no ScreenContext.
     */
    private var screenContext: ScreenContext = ScreenContext.INBOX

    companion object {

        private const val EX_SCREEN_CONTEXT = "scr_ctx"

        /**
         * With a null callback, either tap only dismisses the menu.
         */
        fun newInstance(
            screenContext: ScreenContext,
            callback: ((ContextMenuItem) -> Unit)? = null
        ): AccountNotificationsContextMenuDialog {
            return AccountNotificationsContextMenuDialog().apply {
                this.callback = callback
                this.arguments = Bundle().apply {
                    // An enum is Serializable, so the context survives in the arguments when the
                    // callback does not.
                    putSerializable(EX_SCREEN_CONTEXT, screenContext)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the menu has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountNotificationsContextMenuBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Read here, before onViewCreated, which depends on it to pick the texts.
        this.arguments?.let {
            (it.getSerializable(EX_SCREEN_CONTEXT) as? ScreenContext)?.let { ctx ->
                screenContext = ctx
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // INBOX selects the news texts, and SERVICE, the only other value, selects the service
        // texts; the delete label below follows the same split.
        mBinding.title.text = if (screenContext == ScreenContext.INBOX) {
            getString(R.string.account_news_notifications)
        } else {
            getString(R.string.account_service_notifications)
        }

        mBinding.deleteAllText.text = if (screenContext == ScreenContext.INBOX) {
            getString(R.string.account_notifications_clear_news)
        } else {
            getString(R.string.account_notifications_clear_service_notifications)
        }

        // The choice is reported before the menu is dismissed.
        mBinding.deleteAllSurface.setDebouncedOnClickListener {
            callback?.invoke(ContextMenuItem.DELETE_ALL)
            dismiss()
        }

        mBinding.allReadSurface.setDebouncedOnClickListener {
            callback?.invoke(ContextMenuItem.MARK_ALL_AS_READ)
            dismiss()
        }
    }

    enum class ScreenContext {
        INBOX, SERVICE
    }

    enum class ContextMenuItem {
        DELETE_ALL, MARK_ALL_AS_READ
    }
}
