/*
 * Question text and answer can be read anywhere but set only inside this class.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class Question : Serializable {
    var question: String? = null
        private set
    var answer: String? = null
        private set
}
