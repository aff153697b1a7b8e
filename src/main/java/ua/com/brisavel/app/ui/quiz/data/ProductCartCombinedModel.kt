/*
 * Holds one product together with its optional cart entry, an optional source quiz, its converted
 * question items and a saved quiz result string.
 */
package ua.com.brisavel.app.ui.quiz.data

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem

data class ProductCartCombinedModel(
        val product: Product,
        val cartItem: CartItemEntity?,
        val originalQuiz: Quiz? = null,
        val appQuiz: List<QuestionBaseItem>? = null,
        val savedQuizResult: String? = null
)
