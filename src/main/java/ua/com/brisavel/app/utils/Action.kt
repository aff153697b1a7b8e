package ua.com.brisavel.app.utils

/**
 * Represents an action that can be executed.
 */
fun interface Action {
    /**
     * Executes the action.
     */
    fun run()
}
