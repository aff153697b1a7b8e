/*
 * Only answerResult can be reassigned after construction; text and the questions reference stay
 * fixed.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class QuizAnswer(val text: String?, var answerResult: String?, val questions: ArrayList<QuizQuestion>?) : Serializable
