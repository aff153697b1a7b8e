package ua.com.brisavel.app.ui.quiz.adapter.quiz.data

/**
 * Question holding a whole number, 1 by default, without answers.
 */
class QuestionNumberPickerItem(override val id: String?, override val title: String?, var value: Int = 1) :
    QuestionBaseItem(id, title)
