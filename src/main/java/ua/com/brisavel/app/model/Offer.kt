package ua.com.brisavel.app.model

import java.io.Serializable

/**
 * A promotion shown on its own screen; Serializable so it can travel in fragment arguments.
 */
class Offer : Serializable {
    /**
     * All fields start null and stay null unless set.
     */
    var id: String? = null
    var title: String? = null
    var description: String? = null
}
