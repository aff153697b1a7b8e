/*
 * Command that shows the for-you error message on the fragment, with a retry action that reloads
 * content through the same view model.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class ForYouViewModelLoadContentLambdaInlinedEnqueueClosure1x1(private val viewModel: ForYouViewModel) : Command<Any?> {
    /**
     * The cast fails with an exception for a null view or a view of any other type.
     */
    override fun execute(view: Any?) {
        (view as ForYouFragment).onContentError(
            errorMessage = R.string.error_for_you,
            doOnRetry = RetryLoadContent(viewModel)
        )
    }
}
