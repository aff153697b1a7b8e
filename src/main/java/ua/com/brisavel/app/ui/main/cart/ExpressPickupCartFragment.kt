package ua.com.brisavel.app.ui.main.cart
