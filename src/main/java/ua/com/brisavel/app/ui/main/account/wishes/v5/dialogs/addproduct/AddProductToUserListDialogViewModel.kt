/*
 * Backs a dialog where the user picks which of their wish lists hold a product and then saves that
 * choice. applyArguments puts the passed product into the state at once, then loads a fresh copy
 * from the data repository and shows the lists that hold it first. List clicks and newly created
 * lists rewrite the product's userWishLists inside an immutable State held in LiveData.
 * onDoneClicked sends the ids of the checked lists to the user repository. View effects such as
 * the add-list dialog, errors and closing are queued as commands that the view receives through
 * observeCommands, and both network observations are registered with addOnClearAction.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.AddProductToUserListsBody
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductUserListRelationItem
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.asUserListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.BaseUserListRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.UserListAddItem
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Every state change reads mState.value and throws "Null state" when it is missing, which relies
 * on mState being created with a default State().
 */
class AddProductToUserListDialogViewModel @Inject constructor(
  private val mReporter: Reporter,
  private val mUser: UserRepository,
  private val mData: DataRepository
) : BaseMvvmViewModel() {


  //==========================================================================
  //MARK: - Models
  //==========================================================================
  data class State(
    val product: Product? = null,

    val isLoading: Boolean = true,

    val savedChangesToProduct: Boolean = false,
    val savedChangesToLists: Boolean = false,

    val userInteractedWithLists: Boolean = false
  ) {

    /**
     * Builds one row per product-list relation in stored order, then always appends one add-list
     * row, so a missing product or missing lists still gives a single add row.
     */
    fun toUiList(): List<BaseUserListRvItem> {
      val items = mutableListOf<BaseUserListRvItem>()
      product?.userWishLists?.let { productLists ->
        items.addAll(productLists.map { it.asUserListItem() })
      }
      // The argument comes from System.nanoTime(), so it differs on every call of toUiList.
      items.add(UserListAddItem(System.nanoTime()))
      return items
    }

    /**
     * Save becomes available once any product is set, even while loading or before any list is
     * changed.
     */
    val isSaveButtonActivated: Boolean
      get() = product != null

    /**
     * Toggling a list alone sets neither flag; only a successful save or a list added through
     * addNewList does.
     */
    fun hasChanges(): Boolean = savedChangesToLists || savedChangesToProduct

    val committedChangesFlags: ChangesCommit
      get() = ChangesCommit(product, savedChangesToProduct, savedChangesToLists)
  }

  class ChangesCommit(
    val product: Product?,
    val savedChangesToProduct: Boolean,
    val savedChangesToLists: Boolean
  )


  //==========================================================================
  //MARK: - Data
  //==========================================================================
  private val mState = MutableLiveData(State())
  fun state(): LiveData<State> = mState

  //==========================================================================
  //MARK: VMC
  //==========================================================================
  private val mCommands = ViewCommandProcessor<AddProductToWishListDialog>()
  fun observeCommands(owner: LifecycleOwner, view: AddProductToWishListDialog) =
    mCommands.observe(owner, view)

  /**
   * The passed product is shown while the fresh copy loads; a null product or a null id ends
   * loading without a request.
   */
  fun applyArguments(product: Product?) {
    val prevState = mState.value ?: error("Null state")
    mState.value = prevState.copy(product = product)
    loadProduct(product?.id)
  }

  /**
   * The interaction flag is set before the toggle, even when the toggle is then ignored for lack
   * of a product.
   */
  fun onListClicked(userWishList: UserWishList) {
    mReporter.userAction("onListClicked(${userWishList.id})", logTag)
    val prevState = mState.value ?: error("Null state")
    mState.value = prevState.copy(userInteractedWithLists = true)
    changeCheckFlagOnList(userWishList)
  }

  fun onAddNewListClicked() {
    mReporter.userAction("onAddNewListClicked", logTag)
    mCommands.enqueue {
      showAddListDialog()
    }
  }

  /**
   * The flag is set even for a null list, which addNewList then ignores.
   */
  fun notifyWithNewList(userWishList: UserWishList?) {
    mReporter.appAction("notifyWithNewList(${userWishList?.id})", logTag)
    val prevState = mState.value ?: error("Null state")
    mState.value = prevState.copy(userInteractedWithLists = true)
    addNewList(userWishList)
  }

  fun onDoneClicked() {
    mReporter.userAction("onDoneClicked", logTag)
    save()
  }

  //==========================================================================
  //MARK: Network
  //==========================================================================
  private fun loadProduct(id: String?) {
    mReporter.appAction("loadProduct($id)", logTag)
    if (id == null) {
      setLoading(false)
      return
    }
    val job = getProduct(id).observeUntilComplete { result ->
      when (result.status) {
        Status.SUCCESS -> {
          mReporter.appAction("loadProduct($id) -> SUCCESS", logTag)

          // A success without data leaves the state unchanged, but loading is still cleared below.
          result.data?.let {product ->
            val prevState = mState.value ?: error("Null state")
            // Descending on a Boolean puts true first, and the sort keeps the order inside each
            // group, so [A false, B true, C false] becomes [B, A, C].
            val items = (product.userWishLists ?: listOf()).sortedByDescending {
              it.inWishList
            }
            mState.value = prevState.copy(
              product = product.copy(userWishLists = ArrayList(items))
            )

            // This checks the loaded lists, so a user with no lists is sent straight to creating
            // one.
            if (product.userWishLists.isNullOrEmpty()) {
              mCommands.enqueue {
                showAddListDialog()
              }
            }
          }
          setLoading(false)
        }
        // On error the state keeps the product that applyArguments put in it.
        Status.ERROR -> {
          mReporter.appAction("loadProduct($id) -> ERROR", logTag)
          handleError(result.error.orRuntimeException())
          setLoading(false)
        }
        else -> {
          //do nothing
        }
      }
    }
    // The observation job is registered here so that it is handled when the view model is cleared.
    addOnClearAction(job)
  }



  private fun addProductToUserWishLists(
    product: Product,
    request: AddProductToUserListsBody
  ): LiveData<Resource<SuccessBooleanResponse>> {
    return mUser.addProductToUserWishLists(product, request)
  }

  private fun getProduct(id: String) = mData.getProduct(id, "none")

  //==========================================================================
  //MARK: Handling errors and loading
  //==========================================================================
  private fun handleError(t: Throwable) {
    mCommands.enqueue {
      baseHandleError(t)
    }
  }

  private fun setLoading(loading: Boolean) {
    mState.value = (mState.value ?: error("Null state")).copy(
      isLoading = loading
    )
  }

  //==========================================================================
  //MARK: List handling
  //==========================================================================
  private fun changeCheckFlagOnList(userWishList: UserWishList) {
    mReporter.appAction("changeCheckFlagOnList(${userWishList.id})", logTag)
    val prevState = mState.value ?: error("Null state")
    // Clicks made before any product is set are ignored.
    val product = prevState.product ?: return
    
    val productLists = product.userWishLists?.toMutableList() ?: mutableListOf()

    // Matching is by wishList.id; a match has inWishList flipped in place, and a list with no
    // match is appended as checked, so clicking unknown list X on [A true] gives [A true, X true].
    val listToChange = productLists.firstOrNull { it.wishList.id == userWishList.id }
    if (listToChange != null) {
      val index = productLists.indexOf(listToChange)
      val newListToChange = listToChange.copy(inWishList = !listToChange.inWishList)
      productLists[index] = newListToChange
    } else {
      productLists.add(ProductUserListRelationItem(userWishList, true))
    }

    // A new ArrayList gives the state a fresh list instead of changing the one held by the
    // previous state.
    mState.value = prevState.copy(
      product = product.copy(
        userWishLists = ArrayList(productLists)
      )
    )
  }

  private fun addNewList(userWishList: UserWishList?) {
    if (userWishList == null) return
    val prevState = mState.value ?: error("Null state")
    val product = prevState.product ?: return

    val productLists = product.userWishLists?.toMutableList() ?: mutableListOf()
    // The new list is appended at the end as checked, and savedChangesToLists records that lists
    // changed.
    productLists.add(ProductUserListRelationItem(userWishList, true))

    mState.value = prevState.copy(
      product = product.copy(
        userWishLists = ArrayList(productLists)
      ),
      savedChangesToLists = true
    )
  }

  //==========================================================================
  //MARK: Save
  //==========================================================================
  private fun save() {
    mReporter.appAction("save", logTag)
    // Loading is switched on before the product check, so it is already set when the request
    // starts.
    setLoading(true)

    val product = (mState.value ?: error("Null state")).product ?: return
    // Ids of the lists the product is currently checked in
    val checkedListIds = product.userWishLists?.mapNotNull {
      if (it.inWishList) it.wishList.id else null
    } ?: emptyList()
    // The body carries the product id, or the literal "ERR" when the id is null, plus the checked
    // ids.
    val job = addProductToUserWishLists(
      product,
      AddProductToUserListsBody(product.id ?: "ERR", checkedListIds)
    ).observeUntilComplete { result ->
      when (result.status) {
        Status.SUCCESS -> {
          mReporter.appAction("save -> SUCCESS", logTag)
          val prevState = mState.value ?: error("Null state")
          mState.value = prevState.copy(
            savedChangesToProduct = true
          )

          // savedChangesToProduct is set first, so committedChangesFlags read during closing
          // reports the save.
          mCommands.enqueue {
            closeAfterSuccess()
          }
          // Loading stays on after success while the dialog closes.
          setLoading(true)
        }
        Status.ERROR -> {
          mReporter.appAction("save -> ERROR", logTag)
          handleError(result.error.orRuntimeException())
          // On error loading is cleared, so the user can press done again.
          setLoading(false)
        }
        else -> { }
      }
    }
    addOnClearAction(job)
  }
}
