package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

/**
 * Question holding free text, empty by default, without answers.
 */
class QuestionTextItem(override val id: String?, override val title: String?, var value: String = "") :
    QuestionBaseItem(id, title)
