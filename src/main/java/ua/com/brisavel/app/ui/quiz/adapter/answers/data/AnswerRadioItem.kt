/*
 * Single-choice answer: selecting it makes QuizAdapter drop the follow-up questions of sibling
 * answers.
 */
package ua.com.brisavel.app.ui.quiz.adapter.answers.data

import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem

class AnswerRadioItem (
    override val title: String?,
    override var questions: List<QuestionBaseItem>?,
    var selected: Boolean = false
): AnswerBaseItem(title, questions)
