package ua.com.brisavel.app.ui.main.cart.adapter.swipecontroller

import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem

/**
 * Receives taps on the buttons a swipe reveals at the right edge of a cart row.
 */
interface CartSwipeControllerActionListener {

    enum class Button { BTN_DELETE }

    /**
     * The item is null when the row's position has no entry in the cart adapter's list.
     */
    fun onRightClicked(item: BaseCartRvItem?, button: Button)
}
