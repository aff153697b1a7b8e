/*
 * A wheel entry with no content, bound to an EmptyViewHolder.
 */
package ua.com.brisavel.app.ui.splash.adapter

class EmptyItem : WheelItem()
