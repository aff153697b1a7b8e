/*
 * Command that hands the error held by a Resource to the product details fragment's base error
 * handler; any other kind of view makes the cast throw.
 */
package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.base.commands.Command

class ProductDetailsViewModelV5LoadProductLambdaInlinedEnqueueClosure5x1(private val resource: Resource<*>) : Command<Any> {
    override fun execute(view: Any) { (view as ProductDetailsFragment).baseHandleError(resource.error) }
}
