/*
 * Receives the Question whose row was tapped in FaqAdapter.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

import ua.com.brisavel.app.model.Question

interface OnQuestionClickListener {
    fun onQuestionClick(q: Question)
}
