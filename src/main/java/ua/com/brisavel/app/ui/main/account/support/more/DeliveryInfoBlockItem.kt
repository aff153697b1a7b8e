package ua.com.brisavel.app.ui.main.account.support.more

/**
 * One delivery info block as the list shows it: a title over its description.
 */
data class DeliveryInfoBlockItem(
    val title: String?,
    val description: String?
)
