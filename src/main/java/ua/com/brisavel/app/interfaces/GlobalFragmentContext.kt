/*
 * Declares two callbacks: one takes a Boolean open flag, the other returns a Boolean.
 */
package ua.com.brisavel.app.interfaces

interface GlobalFragmentContext {
    fun onKeyBoardOpened(isOpen: Boolean)
    fun onBack(): Boolean
}
