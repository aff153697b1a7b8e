package ua.com.brisavel.app.model

import java.io.Serializable

/**
 * One quiz question; type holds a QuizQuestionType backend value, answers may nest further questions.
 */
class QuizQuestion(val id: String?, val title: String?, val type: String?, val answers: ArrayList<QuizAnswer>?) : Serializable
