/*
 * Drives a product search screen: a query field, a two-column result grid, an in-stock switch, a
 * filter button with a change badge, a wish-list snack and cart fly animations. Typing, clicks and
 * switch toggles go to SearchViewModelV2, and the states it publishes come back through
 * observeState, which draws them. observeState either replaces the whole list and scrolls to the
 * top, or hands the new list to a diff. It picks between them from the page number and the result
 * identity kept in mLastSearchResultIdentity. The fragment also passes itself to the view model's
 * command observer, and its public show methods need only ids, products or categories. The binding
 * lives from onCreateView to onDestroy, so delayed work and animation end listeners guard it
 * before touching views.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.Fade
import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.CatalogSearchFragmentV2Binding
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder.SearchProductViewHolder
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setCheckedSilently
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Implements FiltersDialogCallback, so the filter dialog reports its ShowResult, UpdateRequest and
 * Dismiss events through onDialogFilterEvent.
 */
class SearchFragmentV2 : BaseFragment(), FilterDialogFragment.FiltersDialogCallback  {

    /**
     * Assigned in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: SearchViewModelV2
    /**
     * Null before onCreateView and after onDestroy. Code that may run after the view is gone reads
     * this field directly instead of mBinding.
     */
    internal var _binding: CatalogSearchFragmentV2Binding? = null

    /**
     * Throws NullPointerException while _binding is null, so use it only while a view exists.
     */
    internal val mBinding get() = _binding!!

    /**
     * Created with the fragment rather than the view, so the same adapter and its list are
     * attached again to the RecyclerView when the view is rebuilt.
     */
    private val mAdapter = SearchAdapter()
    /**
     * The last state drawn. observeState compares against it to skip a state equal to the one
     * already on screen.
     */
    private var mLastConsumedState: SearchViewModelV2.State? = null
    /**
     * Kept in a field so updateStockSwitch can pass it to setCheckedSilently when the view model's
     * state sets the switch.
     */
    private var mInStockChangeListener: OnCheckedChangeListener? = null
    /**
     * findFilterDialogOrNull looks up the filter dialog in childFragmentManager by this tag. A
     * dialog shown under any other tag is not found.
     */
    internal val mFilterDialogTag = "dialog_search_filters"

    /**
     * Delay in milliseconds between showing the wish-list snack and starting its fade-out.
     */
    private val snackTime: Long = 3000
    /**
     * Posts on the main thread, so its callbacks may touch views. onPause removes every pending
     * callback.
     */
    private val wishSnackHandler = Handler(Looper.getMainLooper())

    /**
     * Identity of the result last drawn by a full reload. It stays null until the first reload,
     * and observeState sets it only on that path.
     */
    private var mLastSearchResultIdentity: SearchViewModelV2.SearchResultIdentity? = null

    // region ###################### Base functions ######################

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated without a parent. The returned root is attached by the fragment framework.
        _binding = CatalogSearchFragmentV2Binding.inflate(inflater)

        // Fades in the whole screen when the fragment enters.
        enterTransition = Fade(Fade.IN).addTarget(mBinding.root)
        // Names the toolbar so a shared-element transition can pair it with a view of the same
        // name on the other screen.
        ViewCompat.setTransitionName(mBinding.toolbar, "search_bar")
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment through ViewModelProvider(this) and created in onAttach. initUI,
        // which runs later from onViewCreated, can therefore use it.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModelV2::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending snack fade-out, so it cannot run while the fragment is paused.
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        // Cleared so the first state delivered to the next view is drawn, even if it equals the
        // last one drawn on the old view.
        mLastConsumedState = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // endregion

    override fun contentErrorView(): ErrorStateLayoutBinding {
        // Gives the base class the error-state layout from this screen's binding.
        return mBinding.errorStateView
    }

    // region ###################### UI ######################

    private fun initUI() {
        // The safe cast makes the click do nothing if the host activity is not a BaseActivity.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        mBinding.clearQuery.setDebouncedOnClickListener {
            mViewModel.onClearRequestButtonClicked()
        }
        // Passes the adapter's vibration requests, with their duration and effect, to VibratorUtil
        // using the host activity.
        mAdapter.vibratorCallback = { vDuration, vEffect ->
            VibratorUtil.vibrate(requireActivity(), vDuration, vEffect)
        }
        mAdapter.dynamicItemClickListener = { item, position ->
            mViewModel.onDynamicItemClicked(item, position)
        }
        mAdapter.clearHistoryButtonClickListener = {
            mViewModel.onClearHistoryClicked()
        }
        // Each callback here except onProductCellItemReachedStockLimit first checks that
        // item.product() is a Product with a non-null id. If the check fails, it shows an
        // IllegalStateException through ActivityUtils.showError instead of throwing.
        mAdapter.itemInteractionListener = object: SearchProductViewHolder.OnProductCellInteractionListener {
            override fun onProductCellItemClicked(item: SearchProductItem, position: Int) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            // Sends "search" as the navigation source, together with the adapter
                            // position, so the view model can attribute the open.
                            mViewModel.onSearchedProductItemClicked(product, "search", position)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }
            }

            override fun onProductCellItemRemindClicked(item: SearchProductItem, position: Int) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            // The view model gets the whole item, not just the product, to change
                            // the subscription flag.
                            mViewModel.changeSubscriptionFlag(item)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }            }

            override fun onProductCellItemWishClicked(item: SearchProductItem, position: Int) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            // The analytics event is logged before the wish list is resolved, so
                            // it is recorded whichever path wishClicked takes.
                            logFirebaseEvent("add_to_wishlist", WishClickedFirebaseParams(product, position))
                            wishClicked(productCellItem = item)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }            }

            override fun onProductCellItemAddToCartButtonClicked(item: SearchProductItem, position: Int) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            mViewModel.onAddToCartButtonClicked(product, "search", position)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }            }

            override fun onProductCellItemAddToCartWeighted(item: SearchProductItem, position: Int) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            // Weighted cells take the same path as the plain add-to-cart button.
                            mViewModel.onAddToCartButtonClicked(product, "search", position)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }             }

            override fun onProductCellItemAddToCartSilently(item: SearchProductItem, position: Int, newCount: Double, viewRect: Rect?) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            // Sends the count the cell now shows, not an increment. The
                            // add_to_cart event is logged only after this call.
                            mViewModel.addToCartSilently(product = product,
                                count = newCount
                            )
                            logFirebaseEvent("add_to_cart", AddToCartSilentlyFirebaseParams(product, position, newCount))
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }
                // The vibration and the fly animation depend only on viewRect, apart from the
                // product check above.
                if (viewRect != null) {
                    VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    createAndPlayInstantAddToCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(item: SearchProductItem, position: Int, viewRect: Rect?) {
                when (val product = item.product()) {
                    is Product -> {
                        if (product.id != null) {
                            mViewModel.removeFromCartSilently(product)
                        } else {
                            ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        }
                    }
                    else -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    }
                }
                if (viewRect != null) {
                    // Runs the fly-back animation from the cart to the cell whenever the cell
                    // supplies its bounds.
                    createAndPlayInstantRemoveFromCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemReachedStockLimit(item: SearchProductItem, position: Int) {
                // Skips the product check and only tells the view model the limit was reached.
                mViewModel.onProductItemReachedStockLimit()
            }
        }

        // A two-column vertical grid. Each cell's width comes from the span lookup below.
        val gridLm = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        // Titles, dynamic entities, the no-results row and the loading row take both columns, and
        // product cells take one. For example, the list [HISTORY_TITLE, PRODUCT, PRODUCT, PRODUCT]
        // shows a full-width title, then two products side by side, then the third product alone
        // on the next row.
        gridLm.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mAdapter.getItemViewType(position)) {
                    SearchAdapter.ViewType.HISTORY_TITLE.value -> 2
                    SearchAdapter.ViewType.DYNAMIC_ENTITY_ITEM.value -> 2
                    SearchAdapter.ViewType.NO_RESULTS.value -> 2
                    SearchAdapter.ViewType.LOADING_ITEM.value -> 2
                    SearchAdapter.ViewType.PRODUCT.value -> 1
                    else -> 1
                }
            }
        }
        mBinding.rv.let {
            it.layoutManager = gridLm
            it.adapter = mAdapter
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Posted so it runs after the view is laid out. It returns early if the binding is gone by
        // then. The keyboard opens only when the query is blank, so restored text does not pop it
        // up.
        mBinding.root.post {
            _binding ?: return@post
            if (mBinding.etQuery.text.isNullOrBlank()) {
                mBinding.etQuery.requestFocus()
                UiUtils.showKeyboard(requireActivity(), mBinding.etQuery)
            }
        }
        // Every text change goes to onQueryTyped, including the clear done by clearSearchRequest
        // and text restored into the field.
        mBinding.etQuery.addTextChangedListener(object: TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                mViewModel.onQueryTyped(query = s.toString())
            }
        })
        // The search action only hides the keyboard and clears focus, because queries are already
        // sent as the user types. Returning true consumes the action, and false leaves any other
        // action to the default handling.
        mBinding.etQuery.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val query = mBinding.etQuery.text
                    UiUtils.hideKeyboard(requireActivity(), mBinding.etQuery)
                    mBinding.etQuery.clearFocus()

                    true
                }
                else -> false
            }

        }
        // The listener gets the grid layout manager and this fragment.
        mBinding.rv.addOnScrollListener(SearchFragmentV2ScrollListener(gridLm, this))
        mBinding.filterLayout.filterView.setDebouncedOnClickListener {
            // Asks the view model to save the filter data, and passes a FilterDialogResultHandler
            // bound to this fragment to handle the result.
            mViewModel.saveDataForFilters(FilterDialogResultHandler(this))
        }
        mInStockChangeListener = OnCheckedChangeListener { _, isChecked ->
            mViewModel.onShowInStockSwitchStateChanged(isChecked)
        }
        // Tapping the label toggles the switch, so it reaches the listener exactly as a tap on the
        // switch does.
        mBinding.filterLayout.textInStock.setDebouncedOnClickListener {
            mBinding.filterLayout.switchInStock.toggle()
        }
        // The listener is attached before the switch is reset below. If the switch was checked,
        // the reset reports false to the view model. If it was already off, CompoundButton does
        // not call the listener.
        mBinding.filterLayout.switchInStock.setOnCheckedChangeListener(mInStockChangeListener)
        mBinding.filterLayout.switchInStock.isChecked = false

        // Command observation starts before state observation.
        observeCommands()
        observeState()
    }

    private fun observeState() = mViewModel.state().observe(viewLifecycleOwner){ state ->

        // skip states that were already consumed
        if (mLastConsumedState != null && mLastConsumedState == state) {
            return@observe
        }

        // True means a full reload with a scroll reset, and false means a diff against the current
        // list.
        val isCompletelyReloadingData = shouldResetScrollPosition(state = state)

        when (isCompletelyReloadingData) {
            // اگر کاربر فیلتر یا جستجوی جدیدی زده است، باید لیست پاک شود.
            // در غیر این صورت (مثلاً زمان بارگذاری صفحه دوم)، لیست فعلی حفظ می‌شود.
            true -> {
                // Scrolls to the top, replaces the whole list and redraws every row. The identity
                // is remembered only here, so it always belongs to the last full reload.
                mBinding.rv.scrollToPosition(0)
                mAdapter.list = state.toUiList()
                mAdapter.notifyDataSetChanged()
                mLastSearchResultIdentity = state.searchResultIdentity
            }

            false -> {
                // حالت پاگینیشن: لیست قبلی را حفظ کن و فقط آیتم‌های جدید را با DiffUtil اضافه کن
                mAdapter.applyDiffUtil(state.toUiList())
            }
        }

        // The switch, filter bar, clear button and loading group are updated on both paths.
        updateStockSwitch(showInStock = state.showInStock)
        updateFilterSortLayoutVisibility(state.shouldShowFilterSortLayout())
        updateClearRequestButton(state.shouldShowClearRequestButton())
        showLoading(state.isLoading)

        // Remembered only after drawing finishes, for the equality check at the top.
        mLastConsumedState = state
    }

    /**
     * Returns true only for page zero when there is no remembered identity, or when the remembered
     * one differs from the state's. For example, lastLoadedPage 2 gives false. Page 0 with a null
     * identity gives true. Page 0 with an identity that isSame accepts gives false.
     */
    private fun shouldResetScrollPosition(state: SearchViewModelV2.State): Boolean {
        // شرط 1: آیا ما در صفحه اول هستیم؟
        val isFirstPage = state.pagination.lastLoadedPage == 0

        if (!isFirstPage) return false // اگر در صفحه ۲ هستیم، هرگز بازنشانی نکن

        // شرط 2: آیا این اولین بار است که داده‌ای می‌آید؟ (حالت پیش‌فرض حتی بدون پارامتر)
        val isInitialDefaultLoad = mLastSearchResultIdentity == null
        if (isInitialDefaultLoad) return true

        // شرط 3: آیا کلید شناسایی این نتیجه جدید با نتیجه قبلی یکسان نیست؟
        // یعنی آیا کاربر پارامترهای جستجو یا فیلتر را تغییر داده است؟
        val isNewSearchOrFilter = !mLastSearchResultIdentity!!.isSame(state.searchResultIdentity)

        // فقط در حالت صفحه ۱ + فیلتر/سرچ جدید، ریست کن.
        return isNewSearchOrFilter
    }

    private fun showLoading(loading: Boolean) {
        // Shows or hides the whole loading group at once.
        mBinding.loadingGroup.isVisible = loading
    }

    private fun updateFilterSortLayoutVisibility(shouldShowFilterSortLayout: Boolean) {
        mBinding.filterLayout.root.isVisible = shouldShowFilterSortLayout
    }

    private fun updateClearRequestButton(visible: Boolean) {
        mBinding.clearQuery.isVisible = visible
    }

    private fun updateStockSwitch(showInStock: Boolean) {
        // Passes the listener together with the value, so the view model's own state is written to
        // the switch through setCheckedSilently.
        mBinding.filterLayout.switchInStock.setCheckedSilently(showInStock, mInStockChangeListener)
    }

    // endregion

    // region ####### Filters ########
    override fun onDialogFilterEvent(tag: String, event: FilterViewModel.CallbackEvent) {
        // All three handled events refresh the badge. For UpdateRequest, the badge is refreshed
        // right after fetchFiltersRequest returns, using whatever mLastFilterRequest holds at that
        // moment. The reload runs in the callback. Any other event is ignored.
        when (event) {
            FilterViewModel.CallbackEvent.ShowResult -> {
                Logger.log(logTag, "onDialogFilterEvent ShowResult")
                updateFiltersBadge()
            }

            FilterViewModel.CallbackEvent.UpdateRequest -> {
                Logger.log(logTag, "onDialogFilterEvent UpdateRequest")
                mViewModel.fetchFiltersRequest {
                    mViewModel.reloadWithFilters(DialogFilterEventHandler(this))
                }
                updateFiltersBadge()
            }

            FilterViewModel.CallbackEvent.Dismiss -> {
                Logger.log(logTag, "onDialogFilterEvent Dismiss")
                updateFiltersBadge()
            }
            else -> {}
        }
    }

    internal fun findFilterDialogOrNull(): FilterDialogFragment? {
        // Returns null when no fragment has the tag or when that fragment is not a
        // FilterDialogFragment.
        return childFragmentManager.findFragmentByTag(mFilterDialogTag) as? FilterDialogFragment
    }

    /**
     * Counts the changes in the last filter request against the price filter from the last
     * response, which may be null. No request gives 0. For example, a count of 3 shows a badge
     * reading "3" and hides the plain filter icon, while a count of 0 does the reverse.
     */
    private fun updateFiltersBadge() {
        val lastFilterRequest = mViewModel.mLastFilterRequest
        val count: Int = if (lastFilterRequest != null) {
            val priceFilter = mViewModel.mLastFilterResponse?.priceFilter
            lastFilterRequest.countOfChanges(priceFilter)
        } else {
            0
        }

        if(count > 0){
            mBinding.filterLayout.tvFilterBadgeText.text = count.toString()
            mBinding.filterLayout.filterBadge.isVisible = true
            mBinding.filterLayout.ivFilterIcon.isVisible = false
        } else {
            mBinding.filterLayout.filterBadge.isVisible = false
            mBinding.filterLayout.ivFilterIcon.isVisible = true
        }
    }

    // endregion

    private fun wishClicked(productCellItem: SearchProductItem) {
        // Does nothing when the item has no product. Otherwise resolveAddToWishList picks between
        // opening the list picker and toggling the default list.
        productCellItem.product()?.let { product ->
            product.resolveAddToWishList(
                onSelectLists = {
                    selectWishLists(productCellItem)
                },
                onAddToDefaultWishList = {
                    changeDefaultWishListFlag(productCellItem)
                }
            )
        }
    }

    private fun changeDefaultWishListFlag(productCellItem: SearchProductItem) {
        // The snack appears only when the callback reports true.
        mViewModel.changeWishFlag(productCellItem) {
            if (it) {
                showWishListSnack(productCellItem)
            }
        }
    }

    private fun showWishListSnack(productCellItem: SearchProductItem) {
        // Made visible and then faded to full opacity over 300 ms. This also brings back a snack
        // that an earlier fade left at alpha 0.
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        mBinding.wishSnackView.root.animate()
            .alpha(1f)
            .setDuration(300L)
            .start()

        // The action opens the list picker and hides the snack at once. The delayed fade posted
        // below still runs later.
        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productCellItem)
            mBinding.wishSnackView.root.visibility = View.GONE
        }

        // After snackTime, fades the snack out over 300 ms and then sets it to GONE. mBinding
        // throws once the binding is null, so both steps are wrapped and only log in that case.
        wishSnackHandler.postDelayed({
            try {
                mBinding.wishSnackView.root.animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .withEndAction {
                        try {
                            mBinding.wishSnackView.root.visibility = View.GONE
                        } catch (_: Exception) {
                            Log.d(logTag, "Fragment already stopped; can't process on it's views")
                        }
                    }
                    .start()
            } catch (ise: Exception) {
                Log.d(logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }

    private fun selectWishLists(productCellItem: SearchProductItem) {
        // Nothing is shown if the item has no product.
        val product = productCellItem.product() ?: return
        // The tag includes the product id, so dialogs for different products get distinct tags.
        AddProductToWishListDialog.newInstance(product = product).show(childFragmentManager, "AddProductToWishListDialog_${product.id}")
    }

    // region ###################### Commands ######################

    private fun observeCommands() {
        // Passes the view lifecycle owner and this fragment, so commands are tied to the current
        // view.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    fun showProductDetails(productId: String, navigationSource: String? = null, positionSource: Int? = null) {
        // The details screen gets a Product with only its id set, plus the optional navigation
        // source and position. navigator is cast to Navigator.
        NavigationUtils.navigateToFragment(navigator as Navigator,
            ProductDetailsFragment.newInstance(product = Product().apply { id = productId }, navigationSource = navigationSource, positionSource = positionSource)
        )
    }

    fun showAddToCartDialog(product: Product, navigationSource: String, position: Int) {
        // Starts AddToCartActivity with this fragment as parent and passes the product's name, id,
        // source and position.
        AddToCartActivity.start(
            parent = this,
            productName = product.displayName,
            productId = product.id ?: "ERR",
            navigationSource = navigationSource,
            position = position
        )
    }

    fun showOverLimitAlert() {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create().show()
    }

    fun showSubscriptionAlert(productId: String) {
        // The tag includes the product id, so each product gets its own tag.
        ProductSubscriptionBottomSheet.newInstance().show(childFragmentManager, "ProductSubscription_$productId")
    }

    fun showPreorderAlert() {
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    fun showParentCatalog(catalogObj: CatalogCategory) {
        // Opens the category list screen for the given category.
        NavigationUtils.navigateToFragment(navigator as Navigator, CatalogCategoriesFragment.newInstance(catalogObj))
    }

    fun showTargetCatalog(catalogObj: CatalogCategory) {
        // Opens the product list screen for the category, using only its id and title.
        NavigationUtils.navigateToFragment(navigator as Navigator,
            CatalogProductsFragmentV5.newInstance(catalogObj.id, catalogObj.title)
            )
    }

    fun clearSearchRequest() {
        // Clearing the text fires the text watcher, which sends an empty query to onQueryTyped.
        mBinding.etQuery.text.clear()
    }

    // endregion

    // region ###################### Animation ######################

    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        // Inflates a circle the size of the cell's width square, places it at the cell's top-left
        // and adds it to the root. Its translation then animates toward the cart section's left
        // and top while it shrinks to 0.15 scale and fades out over 350 ms.
        val circleView = View.inflate(requireContext(), R.layout.circle_view, null)
        circleView.x = rect.left.toFloat()
        circleView.y = rect.top.toFloat()
        circleView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        mBinding.root.addView(circleView)

        // Uses the app mode from the current state, or REGULAR when the state has no value, to
        // pick the cart section's bounds.
        val tabBarCartSectionRect = ActivityUtils.getAppModeRelatedTabBarCartSection(
            fragment = this,
            appMode = mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR
        )
        circleView.animate()
            .translationX(tabBarCartSectionRect.left.toFloat())
            .translationY(tabBarCartSectionRect.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .alpha(0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the circle through _binding, so nothing is touched if the binding is
                    // already gone.
                    _binding?.root?.removeView(circleView)
                }
            })
            .start()
    }

    /**
     * The reverse of the add animation. The circle starts at the cart section at 0.15 scale, then
     * grows to full size while moving to the cell's top-left and fading out over 400 ms.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val tabBarCartSectionRect = ActivityUtils.getAppModeRelatedTabBarCartSection(
            fragment = this,
            appMode = mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR
        )
        val circleView = View.inflate(requireContext(), R.layout.circle_view, null)
        circleView.x = tabBarCartSectionRect.left.toFloat()
        circleView.y = tabBarCartSectionRect.top.toFloat()
        circleView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        circleView.scaleX = 0.15f
        circleView.scaleY = 0.15f
        mBinding.root.addView(circleView)
        circleView.animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the circle only if the binding still exists.
                    _binding?.root?.removeView(circleView)
                }
            })
            .start()

    }

    // endregion
}
