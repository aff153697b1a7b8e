/*
 * Defines an action run against a view; the type is contravariant, so a command for a supertype
 * also serves a subtype view.
 */
package ua.com.brisavel.app.ui.base.commands

interface Command<in View> {
    fun execute(view: View)
}
