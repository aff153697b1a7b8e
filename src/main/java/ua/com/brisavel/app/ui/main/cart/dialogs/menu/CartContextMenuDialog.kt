/*
 * Shows a bottom menu for the cart with save-to-wish-list, clear-cart and close actions. Each
 * action row passes its MenuItem to the callback given to newInstance and then dismisses; the
 * close button dismisses without calling it. The callback may be null, in which case the action
 * rows simply close the menu.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.CartV5BottomContextMenuBinding
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CartContextMenuDialog : BaseCheckoutDialog() {

    /**
     * Set in onCreateView and never cleared, so it keeps the last inflated view.
     */
    private lateinit var mBinding: CartV5BottomContextMenuBinding
    /**
     * Held in a field rather than in arguments, so a dialog recreated by the system has no
     * callback and closes in onCreate.
     */
    private var callback: ((menuItem: MenuItem) -> Unit)? = null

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
        mBinding = CartV5BottomContextMenuBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.saveToWishListSurface.setDebouncedOnClickListener {
            saveToWishListClicked()
        }

        mBinding.clearCartSurface.setDebouncedOnClickListener {
            clearCartClicked()
        }

        mBinding.btnClose.setDebouncedOnClickListener {
            dismiss()
        }
    }

    /**
     * The callback runs before dismiss, so the caller receives the choice while the menu is still
     * shown.
     */
    private fun saveToWishListClicked() {
        callback?.invoke(MenuItem.SAVE_TO_WISH_LIST)
        dismiss()
    }

    private fun clearCartClicked() {
        callback?.invoke(MenuItem.CLEAR_CART)
        dismiss()
    }

    /**
     * The only two values the callback can receive.
     */
    enum class MenuItem {
        SAVE_TO_WISH_LIST,
        CLEAR_CART
    }

    companion object {
        fun newInstance(callback: ((menuItem: MenuItem) -> Unit)?): CartContextMenuDialog {
            return CartContextMenuDialog().apply {
                this.callback = callback
            }
        }
    }
}
