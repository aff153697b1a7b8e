/*
 * Maps each callback option to fixed Ukrainian-language text; the exhaustive when makes adding a
 * constant a compile error here.
 */
@file:JvmName("CallbackMethodKt")

package ua.com.brisavel.app.ui.main.cart.data

fun CallbackMethod.asBackendHumanReadableText(): String {
    return when (this) {
        CallbackMethod.TELEGRAM -> "Пишіть в Telegram"
        CallbackMethod.PHONE -> "Дзвінок"
        CallbackMethod.NONE -> "Не зв'язуватись, збирати, що є"
        CallbackMethod.DISCRETION -> "Не зв'язуватись, зробити заміни на розсуд збиральника"
    }
}
