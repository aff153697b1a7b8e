/*
 * Base data for a quiz question: an optional id, a title, and a replaceable answer list.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem

open class QuestionBaseItem(open val id: String?, override val title: String?, open var answers: List<AnswerBaseItem>? = null) :
    QuizBaseItem(title)
