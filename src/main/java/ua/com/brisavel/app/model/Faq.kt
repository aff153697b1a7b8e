/*
 * Holds a question list that outside code can read but only this class can set.
 */
package ua.com.brisavel.app.model


class Faq {
    var questions: List<Question>? = null
        private set
}
