/*
 * Read-only holder for a contact value and its description.
 */
package ua.com.brisavel.app.model

class Contact {
    /**
     * Both fields start null and nothing in this class assigns them, so the getters return null
     * until set from outside.
     */
    private var contact: String? = null
    private var description: String? = null

    fun getContact(): String? {
        return contact
    }

    fun getDescription(): String? {
        return description
    }
}
