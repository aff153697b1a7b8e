package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe

/**
 * Receives taps on the buttons a swipe reveals at the right edge of a row.
 */
abstract class SwipeControllerActions {

    enum class Button { BTN_ADD_TO_LIST, BTN_DELETE }

    /**
     * Does nothing by default, so a subclass overrides it only to react to taps.
     */
    open fun onRightClicked(position: Int, button: Button) {}
}
