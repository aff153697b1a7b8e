/*
 * Receives the contact string of a tapped store contact row.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

interface OnDialClickListener {
    fun onDialClick(number: String)
}
