/*
 * Holds three required strings: number, comment and date.
 */
package ua.com.brisavel.app.model

data class PaymentErrorRequestBody(val number: String, val comment: String, val date: String) {
    /**
     * Wraps each value in single quotes, unlike the generated data-class form.
     */
    override fun toString(): String {
        return "PaymentErrorRequestBody(number='$number', comment='$comment', date='$date')"
    }
}
