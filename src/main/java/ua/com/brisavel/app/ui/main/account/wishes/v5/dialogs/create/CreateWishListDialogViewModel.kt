/*
 * Drives a dialog that either creates a wish list or renames an existing one. The view forwards
 * text edits and button clicks here. All displayed data lives in one immutable State inside
 * LiveData, and each change replaces it with a copy. One-off actions, such as closing or handling
 * an error, go to the dialog through a command queue instead of through State. Saving first loads
 * the user's current lists, makes the typed name unique among their titles, and then calls create
 * or edit on the repository according to the mode set by applyEditModeArguments.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.CreateUserWishListRequestModel
import ua.com.brisavel.app.model.EditUserWishListRequestModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.uniqueNameAmong
import ua.com.brisavel.app.utils.common.Reporter

class CreateWishListDialogViewModel @Inject constructor(
    val mReporter: Reporter,
    val mUser: UserRepository
) : BaseMvvmViewModel() {

    /**
     * Starts with a default State, so the mode is CREATE and there is no text until
     * applyEditModeArguments or onTextChanged changes it. The !! reads below rely on this value
     * being set from construction.
     */
    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    /**
     * Actions enqueued here reach the dialog only through observeCommands, which gives this
     * processor the lifecycle owner and the view.
     */
    private val mCommands = ViewCommandProcessor<CreateWishListDialog>()

    // Current title of the list in edit mode, so it is not treated as a clash with itself.
    private var mOldName: String? = null
    fun observeCommands(owner: LifecycleOwner, view: CreateWishListDialog) {
        mCommands.observe(owner, view)
    }

    // -------------------------------------->
    // Initialization
    // -------------------------------------->
    fun applyEditModeArguments(listId: String, listName: String) {
        mReporter.appAction("applyEditModeArguments($listId, $listName)", logTag)
        // Switching to EDIT here makes save() take the edit branch and send listId. The current
        // name is also kept in mOldName and queued to the view through setOldName.
        mState.value = mState.value!!.copy(
            mode = Mode.EDIT,
            listId = listId
        )
        mOldName = listName
        mCommands.enqueue {
            setOldName(listName)
        }
    }

    // -------------------------------------->
    // Listeners: View
    // -------------------------------------->
    fun onTextChanged(text: String?) {
        mReporter.userAction("onTextChanged", logTag)
        // Saving is enabled only for text with a non-blank character. For example, null or "  "
        // gives false and " a" gives true. The text itself is stored untrimmed.
        mState.value = mState.value!!.copy(
            text = text,
            saveButtonActivated = !text.isNullOrBlank()
        )
    }

    fun onCancelClicked() {
        mReporter.userAction("onCancelClicked", logTag)
        mCommands.enqueue { closeDialog() }
    }

    fun onSaveClicked() {
        mReporter.userAction("onSaveClicked", logTag)
        // Loading is switched on before the request. On success it stays on because the dialog is
        // closing, and only the error branch turns it off again.
        setLoading(loading = true)
        // Only SUCCESS and ERROR are acted on. Any other status from save() falls to else and
        // changes nothing.
        save().observeUntilComplete { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    // The saved list is recorded in State before the close command is queued, so
                    // anything observing state() can read it.
                    mState.value = mState.value!!.copy(
                        saved = true,
                        savedObject = res.data
                    )
                    mCommands.enqueue { closeDialog() }
                }
                Status.ERROR -> {
                    setLoading(loading = false)
                    handleError(res.error.orRuntimeException())
                }
                else -> Unit
            }
        }
    }

    // -------------------------------------->
    // Data: Load & update
    // -------------------------------------->
    // Loads the existing lists first so the saved name can be made unique among them
    private fun save(): LiveData<Resource<UserWishList>> = MediatorLiveData<Resource<UserWishList>>().apply {
        // One mediator carries the whole save. An error while loading lists becomes its error
        // directly. On success, the create or edit request is added as a second source of the same
        // mediator, so the caller sees a single result.
        addSourceAndConsumeRawResult(
            getUserLists(), this
        ) { userListsResource ->
            when (userListsResource.status) {
                Status.SUCCESS -> {
                    // A null list of lists is treated as empty, so the typed name is then checked
                    // against no titles. Lists without a title are skipped in both branches.
                    val userLists = userListsResource.data.orEmpty()
                    val savedData = if (mState.value!!.mode == Mode.CREATE) {
                        createNewListOnMw(
                            listName = mState.value!!.text!!.uniqueNameAmong(
                                ArrayList<String>().also {
                                    for (list in userLists) {
                                        list.title?.let { listName -> it.add(listName) }
                                    }
                                }
                            )
                        )
                    } else {
                        // In edit mode the list being renamed is also among the existing names, so
                        // its current title is removed once before the uniqueness check.
                        editListOnMw(
                            listName = mState.value!!.text!!.uniqueNameAmong(
                                ArrayList<String>().also {
                                    for (list in userLists) {
                                        list.title?.let { listName -> it.add(listName) }
                                    }
                                    // remove drops only the first matching title. With titles [A,
                                    // A] and an old name of A, [A] remains, so the unchanged name
                                    // still counts as taken.
                                    mOldName?.let { oldName -> it.remove(oldName) }
                                }
                            ),
                            listId = mState.value!!.listId ?: "Error"
                        )
                    }
                    // Only SUCCESS and ERROR from the request set this mediator's value, so
                    // intermediate statuses from the repository never reach onSaveClicked.
                    addSourceAndConsumeRawResult(savedData, this) { res ->
                        when (res.status) {
                            Status.SUCCESS -> {
                                mReporter.appAction("save -> SUCCESS", logTag)
                                value = Resource.success(res.data)
                            }
                            Status.ERROR -> {
                                mReporter.appAction("save -> ERROR", logTag)
                                value = Resource.error(res.error.orRuntimeException(), null)
                            }
                            else -> Unit
                        }
                    }
                }
                Status.ERROR -> {
                    mReporter.appAction("save (getUserLists) -> ERROR", logTag)
                    value = Resource.error(userListsResource.error.orRuntimeException(), null)
                }
                else -> Unit
            }
        }
    }

    private fun createNewListOnMw(listName: String): LiveData<Resource<UserWishList>> =
        mUser.createUserWishList(CreateUserWishListRequestModel(listName = listName))

    private fun editListOnMw(listName: String, listId: String): LiveData<Resource<UserWishList>> =
        mUser.editUserWishList(EditUserWishListRequestModel(
            listName = listName,
            listId = listId
        ))

    private fun getUserLists(): LiveData<Resource<List<UserWishList>>> = mUser.userWishLists

    // -------------------------------------->
    // Utils
    // -------------------------------------->
    private fun handleError(t: Throwable) {
        // Errors travel through the command queue to the dialog's baseHandleError instead of being
        // stored in State.
        mCommands.enqueue { baseHandleError(t) }
    }

    private fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = loading)
    }

    // -------------------------------------->
    // Data classes
    // -------------------------------------->
    data class State(
        val mode: Mode = Mode.CREATE,
        val listId: String? = null,
        val text: String? = null,
        val description: DialogDescription? = null,
        val isLoading: Boolean = false,
        val saveButtonActivated: Boolean = false,
        val saved: Boolean = false,
        val savedObject: UserWishList? = null
    )

    data class DialogDescription(
        val stringRes: Int,
        val placeholderValue: String
    )

    /**
     * CREATE by default and EDIT only after applyEditModeArguments. The mode decides whether
     * save() calls createUserWishList or editUserWishList.
     */
    enum class Mode { CREATE, EDIT }
}
