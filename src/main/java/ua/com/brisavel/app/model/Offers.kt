/*
 * Holds a list of offers with display timing, readable by index like a list, where a zero timeout
 * or animation time falls back to a default.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class Offers : Serializable {
    private var offers: List<Offer>? = null
    private var timeout = 0
    private var animationTime = 0
    private val defaultTimeout = 4000
    private val defaultAnimationTime = 500

    fun isEmpty(): Boolean {
        // Throws NullPointerException if offers was never set, as do get and size.
        return offers!!.isEmpty()
    }

    fun getTimeout(): Int {
        // Zero means unset, so timeout 0 yields 4000.
        return if (timeout == 0) defaultTimeout else timeout
    }

    fun getAnimationTime(): Int {
        return if (animationTime == 0) defaultAnimationTime else animationTime
    }

    operator fun get(position: Int): Offer {
        return offers!![position]
    }

    fun size(): Int {
        return offers!!.size
    }
}
