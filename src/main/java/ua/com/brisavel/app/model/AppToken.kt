/*
 * Gson fills the token and both dates by their lowercase JSON names, and only the token can be
 * read from outside.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class AppToken {

    @SerializedName("creationtime")
    private var creationTime: Date? = null

    @SerializedName("expirationtime")
    private var expirationTime: Date? = null

    var token: String? = null
        private set

    // The token counts as expired once a third of its lifetime has passed.
    val isExpired: Boolean
        get() {
            // Both dates must be set or this throws; for example, a 90-minute lifetime gives a
            // 30-minute threshold.
            val threshold = (expirationTime!!.time - creationTime!!.time) / 3
            val timeForRefreshToken = creationTime!!.time + threshold
            val currentTime = System.currentTimeMillis()
            return currentTime > timeForRefreshToken
        }
}
