/*
 * Describes one payment option with an integer type code.
 */
package ua.com.brisavel.app.model

data class PaymentType(
    val title: String?,
    val imageUrl: String?,
    val type: Int,
    val available: Boolean?
) {
    /**
     * Puts each property on its own line.
     */
    override fun toString(): String {
        return "PaymentType(\ntitle=$title, \nimageUrl=$imageUrl, \ntype=$type, \navailable=$available, )"
    }
}
