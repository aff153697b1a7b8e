/*
 * Question data that QRadioBlockViewHolder shows, listing its answers through AnswersAdapter in RB
 * mode.
 */
package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem

class QuestionRadioBlock(
    override val id: String?, override val title: String?, override var answers: List<AnswerBaseItem>?
) : QuestionBaseItem(id, title, answers)
