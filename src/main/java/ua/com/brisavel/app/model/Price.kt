/*
 * Price range whose bounds are read as whole numbers rounded outward.
 */
package ua.com.brisavel.app.model

import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.floor

class Price : Serializable {

    private var min: Float = 0f
    private var max: Float = 0f

    /**
     * Rounds down, so 12.7 gives 12.
     */
    fun getMin(): Int {
        return floor(min).toInt()
    }

    /**
     * Rounds up, so 12.2 gives 13.
     */
    fun getMax(): Int {
        return ceil(max).toInt()
    }
}
