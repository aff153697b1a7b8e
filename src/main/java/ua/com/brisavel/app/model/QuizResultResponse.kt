/*
 * Pairs a date string with a Quiz; either may be null.
 */
package ua.com.brisavel.app.model

data class QuizResultResponse(
        val date: String?,
        val quizDto: Quiz?
)
