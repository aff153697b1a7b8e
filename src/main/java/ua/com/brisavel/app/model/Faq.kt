package ua.com.brisavel.app.model

import java.util.List

/**
 * Questions has a private setter, so only code inside this class or reflection fills it.
 */
class Faq {
    var questions: List<Question>? = null
        private set
}
