/*
 * Base answer model: a titled quiz item carrying follow-up questions that choosing it reveals.
 */
package ua.com.brisavel.app.ui.quiz.adapter.answers.data

import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuizBaseItem

open class AnswerBaseItem (
    override val title: String?,
    open var questions: List<QuestionBaseItem>?
): QuizBaseItem(title)
