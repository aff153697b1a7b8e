/*
 * Builds a horizontal, vertically centred row that shows a number beside a title, inflating its
 * layout into itself and filling both texts once at construction.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ua.com.brisavel.app.R

class BenefitItem(context: Context, number: Int, title: String) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_benefit_item, this, true)

        findViewById<TextView>(R.id.numberText).text = number.toString()
        findViewById<TextView>(R.id.titleText).text = title

    }
}
