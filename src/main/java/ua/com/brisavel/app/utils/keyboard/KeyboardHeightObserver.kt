package ua.com.brisavel.app.utils.keyboard

/**
 * The callback can be used to determine the height of the keyboard in pixels.
 */
interface KeyboardHeightObserver {

    /**
     * Called when the keyboard height has changed, 0 means keyboard is closed, >= 1 means keyboard is opened.
     *
     * @param height        The height of the keyboard in pixels
     * @param orientation   The orientation either: [Configuration.ORIENTATION_PORTRAIT] or [Configuration.ORIENTATION_LANDSCAPE]
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
