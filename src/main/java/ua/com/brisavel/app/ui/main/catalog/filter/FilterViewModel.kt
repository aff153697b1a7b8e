package ua.com.brisavel.app.ui.main.catalog.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * The dialog's own view model: loads the filters its host saved into [FilterRepository] and passes
 * the pages' events on to the host.
 */
class FilterViewModel @Inject constructor(
    private val mRouter: DialogFragmentRouter,
    private val mData: DataRepository,
    private val mFilterRepository: FilterRepository
) : BaseMvvmViewModel() {

    enum class CallbackEvent { UpdateRequest, ShowResult, Dismiss }

    private val mEventCallback = MutableLiveData<Event<CallbackEvent>>()
    fun eventCallback(): LiveData<Event<CallbackEvent>> = mEventCallback

    init {
        // Loads once at creation; the host calls onUpdateFiltersContext to reload.
        onUpdateFiltersContext()
    }

    /** Without saved filters there is nothing to show, so the dialog closes. */
    fun onUpdateFiltersContext() {
        addOnClearAction(mData.getFiltersContext().observeUntilComplete(null) { context ->
            when (context.status) {
                // The request is fetched only after the context succeeds, because the state needs
                // both.
                Status.SUCCESS -> addOnClearAction(mData.getFiltersRequest().observeUntilComplete(null) { request ->
                    when (request.status) {
                        // Replaces the shared state the pages read.
                        Status.SUCCESS -> mFilterRepository.state = FilterState(context.data!!, request.data!!)
                        // A failure on either load closes the dialog.
                        Status.ERROR -> mRouter.exit()
                        else -> {}
                    }
                })
                Status.ERROR -> mRouter.exit()
                else -> {}
            }
        })
    }

    /** A changed request is saved first, so the host reads it when it reloads. */
    fun onChildSendEvent(event: CallbackEvent) {
        val request = mFilterRepository.state?.request
        // With no state, UpdateRequest is passed on without saving.
        if (event == CallbackEvent.UpdateRequest && request != null) {
            addOnClearAction(mData.saveFiltersRequest(request).observeUntilComplete(null) {
                // If the save fails the event is dropped, so the host never reloads a request that
                // was not saved.
                if (it.status == Status.SUCCESS) mEventCallback.value = Event(event)
            })
        } else {
            mEventCallback.value = Event(event)
        }
    }
}
