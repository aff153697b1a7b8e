package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

/**
 * Info row of a quiz: a title with no answers to give.
 */
class QuestionInfoItem(override val id: String?, override val title: String?) :
    QuestionBaseItem(id, title)
