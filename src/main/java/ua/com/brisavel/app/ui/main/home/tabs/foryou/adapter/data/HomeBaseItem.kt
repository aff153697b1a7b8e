/*
 * Common base for For You list items that gives each an id, a weight and an optional creation
 * date, and makes them Serializable.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import java.io.Serializable

abstract class HomeBaseItem(
    open val id: String,
    open val weight: Int,
    open val dateCreated: String?,
) : RecyclerViewItem, Serializable
