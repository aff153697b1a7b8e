package ua.com.brisavel.app.ui.preferences

/** The divider between preference groups. */
typealias PreferenceItemDecoration = ua.com.brisavel.app.widget.DividerItemDecoration
