/*
 * Base for checkout rows with a description and its colour. checkContentSame compares both fields
 * for the subclasses' content checks.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

abstract class BaseCheckoutRvItem(
    open val description: Any,
    open val descriptionColor: Int
) : BaseCartRvItem {
    fun checkContentSame(another: BaseCheckoutRvItem): Boolean {
        if (another.description != description) return false
        if (another.descriptionColor != descriptionColor) return false
        return true
    }
}
