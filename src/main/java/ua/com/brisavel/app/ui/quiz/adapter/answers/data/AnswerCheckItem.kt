/*
 * Multi-select answer: QuizAdapter inserts its questions when selected and removes them when
 * cleared.
 */
package ua.com.brisavel.app.ui.quiz.adapter.answers.data

import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem

class AnswerCheckItem (
        override val title: String?,
        override var questions: List<QuestionBaseItem>?,
        var selected: Boolean = false
): AnswerBaseItem(title, questions)
