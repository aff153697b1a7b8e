/*
 * Wraps one nullable Boolean, so unset stays distinct from true and false.
 */
package ua.com.brisavel.app.model

data class BooleanState(
    val value: Boolean? = null
)
