package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit
