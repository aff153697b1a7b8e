/*
 * Row type with no fields that shares the orders row marker, so it can sit in the same list as
 * order rows.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data

class LoadingItem : BaseOrdersRvItem
