/*
 * Question data that QCheckBlockViewHolder shows, listing its answers through AnswersAdapter in CB
 * mode.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem

class QuestionCheckBlock(
    override val id: String?, override val title: String?, override var answers: List<AnswerBaseItem>?
) : QuestionBaseItem(id, title, answers)
