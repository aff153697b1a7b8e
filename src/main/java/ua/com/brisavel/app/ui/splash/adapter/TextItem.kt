/*
 * A wheel entry showing a string resource, with placeholder text by default.
 */
package ua.com.brisavel.app.ui.splash.adapter

import ua.com.brisavel.app.R

class TextItem : WheelItem() {

    var text: Int = R.string.lorem
}
