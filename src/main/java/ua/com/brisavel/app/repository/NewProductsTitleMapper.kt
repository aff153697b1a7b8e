/*
 * Extracts the title string from a news title response. A null response or a null title throws at
 * the !! checks.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.model.NewsTitleResponse
import ua.com.brisavel.app.utils.Function

internal class NewProductsTitleMapper : Function<NewsTitleResponse?, String> {

    override fun apply(t: NewsTitleResponse?): String {
        return t!!.title!!
    }
}
