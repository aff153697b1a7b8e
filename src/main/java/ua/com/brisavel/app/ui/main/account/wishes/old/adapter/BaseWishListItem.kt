/*
 * Common marker type for the rows held in the wish list adapter's data.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

interface BaseWishListItem
