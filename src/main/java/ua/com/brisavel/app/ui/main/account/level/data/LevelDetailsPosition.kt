/*
 * Tags a level page as previous, current or next.
 */
package ua.com.brisavel.app.ui.main.account.level.data

enum class LevelDetailsPosition {
    PREV,
    CURRENT,
    NEXT
}
