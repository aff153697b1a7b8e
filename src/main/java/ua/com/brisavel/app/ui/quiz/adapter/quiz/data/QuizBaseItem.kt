/*
 * Root type of the quiz list items, carrying only an optional title.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

open class QuizBaseItem(open val title: String? = null)
