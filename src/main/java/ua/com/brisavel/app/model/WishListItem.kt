package ua.com.brisavel.app.model
