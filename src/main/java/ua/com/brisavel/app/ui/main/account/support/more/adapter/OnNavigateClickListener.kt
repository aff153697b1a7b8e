/*
 * Receives the address of a store whose navigate view was tapped.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

interface OnNavigateClickListener {
    fun onNavigateClick(address: String)
}
