package ua.com.brisavel.app.widget

/** Marks a model that a list or widget can display. */
interface DisplayableItem
