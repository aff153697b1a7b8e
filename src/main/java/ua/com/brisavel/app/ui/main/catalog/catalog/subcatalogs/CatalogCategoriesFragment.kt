/*
 * Shows one catalog category as a scrolling list of subcategory rows and product carousels, with a
 * product-count header, a back button and a search button. newInstance packs the category into the
 * arguments. onAttach reads them, creates CatalogCategoryViewModel and hands it the subcategories.
 * onViewCreated then wires the adapter callbacks and calls loadData, whose LiveData observers fill
 * the header and push each new state into the adapter. Product-cell callbacks route to the cart
 * (through AddToCartActivity and a stored result callback), to silent cart changes with a
 * fly-to-cart animation, or to wish-list and stock-subscription toggles, each observed on the view
 * lifecycle. Navigation to subcategories, product lists, product details and search goes through
 * NavigationUtils.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.FragmentCatalogCategoriesBinding
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.utils.type
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.CatalogToSearchTransition
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.CategoriesFragmentAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.catalog.search2.SearchFragmentV2
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

/**
 * Because onAttach sets viewModel and catalogId, and onViewCreated relies on both, the lifecycle
 * order of these overrides matters.
 */
class CatalogCategoriesFragment : BaseFragment() {

    companion object {

        /**
         * Argument keys. CAT_ID and CAT_NAME are read back as plain strings, while CAT_ENTITY
         * carries the serialized category only so that onAttach can recover its subCatalogs.
         */
        const val CAT_ID = "cat_id"
        const val CAT_NAME = "cat_name"
        const val CAT_ENTITY = "cat_entity"

        /**
         * Also used by showCategoriesFragment, so each deeper category level is another instance
         * of this same fragment.
         */
        fun newInstance(catalog: CatalogCategory): CatalogCategoriesFragment {
            val fragment = CatalogCategoriesFragment()
            val args = Bundle()
            args.putString(CAT_ID, catalog.id)
            args.putString(CAT_NAME, catalog.title)
            args.putSerializable(CAT_ENTITY, catalog)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The binding is null before onCreateView and after onDestroy. mBinding throws
     * IllegalStateException through checkNotNull in those windows, which is why delayed callbacks
     * below use _binding?. or catch exceptions.
     */
    private var _binding: FragmentCatalogCategoriesBinding? = null
    private val mBinding: FragmentCatalogCategoriesBinding
        get() = checkNotNull(_binding)

    /**
     * Holds the cell callback between addToCart launching AddToCartActivity and addToCartLauncher
     * receiving its result. Only one can be pending, and a newer addToCart replaces it.
     */
    private var lastAddToCartCallback : ((Double) -> Unit)? = null
    private lateinit var viewModel: CatalogCategoryViewModel

    /**
     * Holds the last state pushed to the adapter. loadData compares against it by reference to
     * skip a state object it has already applied.
     */
    private var mLastConsumedState: CatalogCategoryViewModel.State? = null

    private var catalogId = ""
    private var catalogName = ""
    /**
     * Cached formatted count, so onResume can put the text back after the view is shown again.
     */
    private var catalogProductsCountString = ""

    /**
     * Created with the fragment, not the view, so the same adapter instance outlives view
     * recreation; onViewCreated reassigns all its listeners each time.
     */
    private var contentAdapter = CategoriesFragmentAdapter()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. On RESULT_OK the "result_count" double extra (for example
     * 2.0) is passed to the stored callback. A missing extra or any other result code skips the
     * callback, but the callback is cleared in every case.
     */
    private val addToCartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val selectedCount = it.data?.extras?.getDouble("result_count")
            selectedCount?.let { count -> lastAddToCartCallback?.invoke(count) }
        }
        lastAddToCartCallback = null
    }

    /**
     * Milliseconds the wish-list snack stays up before showWishListSnack fades it out.
     */
    private val snackTime = 3000L
    /**
     * Main-looper handler used only for the delayed snack hide, so onPause can cancel it as a
     * group.
     */
    private val wishSnackHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCatalogCategoriesBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()

        // Drops any pending snack fade-out so it cannot run against views while the fragment is
        // paused.
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // From here on mBinding throws; the animation end actions and snack callbacks guard
        // against this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mLayoutManager = LinearLayoutManager(requireContext())

        // Lets carousel cells trigger device vibration through the hosting activity.
        contentAdapter.vibratorCallback = { vibrationDuration, vibrationEffect ->
            Log.d(logTag, "vibration callback invoked")
            VibratorUtil.vibrate(requireActivity(), vibrationDuration, vibrationEffect)
        }

        // Category rows: TARGET categories open a product list, and every other type opens another
        // category level.
        contentAdapter.contractCatalogCategory = object : CatalogCategoryViewHolder.Contract {
            override fun onItemClick(item: CatalogCategoryUiModel) {
                Log.d(logTag, "Category item clicked: ${item.entity.title}")

                logFirebaseEvent(
                    "select_category_second_level",
                    CatalogCategoriesFragmentOnViewCreatedOnItemClickClosure1x2x1(item)
                )

                if (item.entity.type == CatalogType.TARGET) {
                    showCategoryTargetFragment(item.entity)
                } else {
                    showCategoriesFragment(item.entity)
                }
            }
        }

        contentAdapter.onProductInteractionListener = object : OnProductInteractionListener {

            // Runs block only when the item's product() is non-null and has a non-null id;
            // otherwise it shows an error and returns null. The callbacks below rely on this check
            // before using product()!!.
            private fun <R> ProductItem.withValidProductItem(
                block: ProductItem.() -> R
            ): R? {
                val itemOk = product()?.id != null
                if (itemOk) {
                    return block(this@withValidProductItem)
                } else {
                    ActivityUtils.showError(
                        requireActivity(),
                        IllegalStateException("ProductItem does not contain Product object or it's id is null!")
                    )

                    return null
                }
            }

            override fun onProductCellItemClicked(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?
            ) {
                // The carousel's linkedTag is used as the navigation source only when it is a
                // BlockType; any other tag passes a null source.
                showProductDetails(productItem.id, (linkedTag as? BlockType)?.itemListName, position)
            }

            override fun onProductCellItemRemindClicked(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?
            ) {
                productItem.withValidProductItem {
                    // The current subscribedOnStock value is passed in, and changeSubscriptionFlag
                    // treats it as the state to leave.
                    product()?.let { changeSubscriptionFlag(it, subscribedOnStock, position) }
                }
            }

            override fun onProductCellItemAddToCartButtonClicked(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?,
                callback: (Double) -> Unit
            ) {
                productItem.withValidProductItem {
                    // When the view model reports that items can be blocked and the product is a
                    // preorder, only the preorder alert is shown and nothing is added.
                    if (viewModel.canItemBeBlockedByBL() && product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        // Opens the quantity screen with price category "none" and an empty list
                        // name when the tag is not a BlockType; the cell callback is kept until
                        // the activity result arrives.
                        addToCart(title, id, "none", (linkedTag as? BlockType)?.itemListName ?: "", position, CatalogCategoriesFragmentOnViewCreatedOnProductCellItemAddToCartButtonClickedClosure1x3x1x1(callback))
                        logAddToCartFromCarouselBlock((linkedTag as? BlockType), productItem.product())
                    }
                }
            }

            override fun onProductCellItemAddToCartSilently(
                productItem: ProductItem,
                position: Int,
                viewRect: Rect?,
                linkedTag: Any?
            ) {
                productItem.withValidProductItem {
                    if (viewModel.canItemBeBlockedByBL() && product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        // Adds without a dialog, using the cell's cartCount or 1.0 when it is
                        // null.
                        addToCartSilently(product()!!, position, ((cartCount ?: 1.0)), linkedTag as? BlockType)
                        // The vibration and fly-to-cart animation play only when the cell supplied
                        // its on-screen rect.
                        viewRect?.let {
                            VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                            createAndPlayInstantAddToCartAnimation(it)
                        }
                    }
                }
            }

            override fun onProductCellItemAddToCartWeighted(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?,
                callback: (Double) -> Unit
            ) {
                productItem.withValidProductItem {
                    if (viewModel.canItemBeBlockedByBL() && product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        addToCart(title, id, "none", (linkedTag as? BlockType)?.itemListName ?: "", position, CatalogCategoriesFragmentOnViewCreatedOnProductCellItemAddToCartWeightedClosure1x3x1x1(callback))
                        logAddToCartFromCarouselBlock((linkedTag as? BlockType), productItem.product())
                    }
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(
                productItem: ProductItem,
                position: Int,
                viewRect: Rect?,
                linkedTag: Any?
            ) {
                productItem.withValidProductItem {
                    // Removal has no preorder check, unlike the add paths above.
                    removeFromCartSilently(product()!!)
                    viewRect?.let {
                        createAndPlayInstantRemoveFromCartAnimation(it)
                    }
                }
            }

            override fun onProductCellItemReachedStockLimit(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?
            ) = showOverLimitAlert()

            override fun onProductCellItemAddToWishListClicked(
                productItem: ProductItem,
                position: Int,
                linkedTag: Any?,
                callback: (Boolean) -> Unit
            ) {
                productItem.withValidProductItem {
                    // Which wish-list flow runs is decided in wishClicked.
                    wishClicked(productItem, position, linkedTag as? BlockType)
                }
            }
        }

        // The "more" cell opens a full list only for BlockType tags; other tags are ignored.
        contentAdapter.onMoreInteractionListener = object : OnMoreInteractionListener {
            override fun onMoreCellItemClicked(linkedTag: Any?) {
                (linkedTag as? BlockType)?.let {
                    showFragmentForDataBlock(it)
                }
            }
        }

        // Carousel scroll events are forwarded only when the tag is a BlockType.
        contentAdapter.onCarouselScrollPerformedListener = {
            (it as? BlockType)?.let {
                logCarouselScroll(it)
            }
        }

        // With no item animator, RecyclerView plays no add, remove or change animations when
        // diffed updates arrive.
        mBinding.rvContent.itemAnimator = null
        mBinding.rvContent.layoutManager = mLayoutManager
        mBinding.rvContent.adapter = contentAdapter

        // Runs after the adapter is attached, so the first state observed has an adapter to
        // update.
        loadData()

        mBinding.searchBtn.setDebouncedOnClickListener {
            logFirebaseEvent(
                "select_search",
                CatalogCategoriesFragmentOnViewCreatedClosure2x1
            )

            showSearchFragment()
        }
    }

    /**
     * For SearchFragmentV2 only, the search button becomes a shared element named "search_bar"
     * with CatalogToSearchTransition. Shared-element transitions between fragments need reordering
     * allowed on the transaction. Other incoming fragments leave the transaction unchanged.
     */
    override fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment) {
        when (incomingFragment) {
            is SearchFragmentV2 -> {
                ViewCompat.setTransitionName(mBinding.searchBtn, "search_bar")

                incomingFragment.sharedElementEnterTransition = CatalogToSearchTransition()

                transaction
                    .setReorderingAllowed(true)
                    .addSharedElement(mBinding.searchBtn, "search_bar")
            }
            else -> {}
        }

    }

    private fun showSearchFragment() {
        NavigationUtils.navigateToFragment(
            navigator,
            SearchFragmentV2()
        )
    }

    /**
     * Puts a square circle view (rect width used for both sides) over the tapped cell. Setting x
     * and y writes the view's translation, so animating translationX/Y then moves it toward the
     * cart tab section's coordinates while it shrinks to 15% over 400 ms.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val container = View.inflate(requireContext(), R.layout.circle_view, null)
        container.x = rect.left.toFloat()
        container.y = rect.top.toFloat()
        container.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        mBinding.root.addView(container)

        val cartButtonPosition = ActivityUtils.getAppModeRelatedTabBarCartSection(this@CatalogCategoriesFragment, viewModel.getCurrentAppMode())
        container.animate()
            .translationX(cartButtonPosition.left.toFloat())
            .translationY(cartButtonPosition.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .setDuration(400)
            .withEndAction {
                // Uses _binding? because the fragment may be destroyed before the 400 ms ends.
                _binding?.root?.removeView(container)
            }
            .start()
    }

    /**
     * Plays the reverse of the add animation. The circle starts at the cart tab section and
     * shrinks to 10% at the default duration, then moves to the cell rect, grows to 85% and fades
     * out over 200 ms.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val cartButtonPosition = ActivityUtils.getAppModeRelatedTabBarCartSection(this@CatalogCategoriesFragment, viewModel.getCurrentAppMode())
        val container = View.inflate(requireContext(), R.layout.circle_view, null)
        val layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        container.x = cartButtonPosition.left.toFloat()
        container.y = cartButtonPosition.top.toFloat()
        container.layoutParams = layoutParams
        mBinding.root.addView(container)

        container.animate()
            .scaleX(0.1f)
            .scaleY(0.1f)
            .withEndAction {
                container.animate()
                    .translationX(rect.left.toFloat())
                    .translationY(rect.top.toFloat())
                    .scaleX(0.85f)
                    .scaleY(0.85f)
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        // Pushes the view left of the screen by twice its width just before
                        // removing it.
                        container.x = -(container.width * 2).toFloat()
                        _binding?.root?.removeView(container)
                    }
                    .start()
            }.start()
    }

    /**
     * Calls getCatalogProductsPage with 0 and 1 and uses only totalCount from the result. On
     * NeedToLogOutException it signs out and opens login; other errors are only logged.
     */
    private fun loadProductsCount() {
        viewModel.getCatalogProductsPage(catalogId, 0, 1)
            .observe(viewLifecycleOwner, ResourceObserver(
                Consumer {
                    onGetProductsCountSuccess(it!!.totalCount)
                },
                Consumer {
                    Log.e(logTag, "Error loading products", it)
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    }
                }
            ))
    }

    private fun onGetProductsCountSuccess(productsCount: Int) {
        // For example, 42 is formatted into the catalog_n_products_title string, and the result is
        // cached for onResume.
        catalogProductsCountString = getString(R.string.catalog_n_products_title, productsCount)
        mBinding.productsCount.text = catalogProductsCountString
    }

    private  fun loadData() {
        loadProductsCount()
        // LiveData redelivers its latest value when an observer is attached again, and the
        // fragment-level mLastConsumedState and adapter outlive the view. The identity check
        // therefore skips a state instance that has already been applied.
        viewModel.loadData(catalogId).observe(viewLifecycleOwner) { state ->
            if (mLastConsumedState === state) return@observe
            mLastConsumedState = state
            if (state.getImgUrls().isNotEmpty()) {
                Glider.preload(state.getImgUrls(), requireContext())
            }
            Glider.preload(state.getImgUrls(), requireContext())
            // Diffs the flattened state list against the adapter's current items instead of
            // replacing them.
            contentAdapter.applyDiffUtil(state.toList())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Obtained in onAttach so it is ready before onCreateView and onViewCreated use it; it is
        // scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CatalogCategoryViewModel::class.java)

        arguments?.let {
            // Missing arguments leave the id and name as empty strings.
            catalogId = it.getString(CAT_ID) ?: ""
            catalogName = it.getString(CAT_NAME) ?: ""
            (it.getSerializable(CAT_ENTITY) as? CatalogCategory)?.subCatalogs?.let {
                subCatalogsList ->
                viewModel.setupSubCatalogs(subCatalogsList)
            }
        }

        logCatalogEvent()
    }

    override fun onResume() {
        super.onResume()

        // Re-run on every resume, so the title and count text are restored whenever the fragment
        // returns to the foreground.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        mBinding.title.text = catalogName
        mBinding.title.applyCutOffCharFix()
        // Empty until loadProductsCount succeeds for the first time.
        mBinding.productsCount.text = catalogProductsCountString
    }

    private fun showFragmentForDataBlock(dataBlockType: BlockType) {
        // HOME_NEWS and CATALOG_INFO_BLOCK throw here, so the empty branches for them in the two
        // whens below are never reached.
        val dataBlockTitle = when (dataBlockType) {
            BlockType.TOP_SALES -> getString(R.string.catalog_bestsellers_title)
            BlockType.NEWS -> getString(R.string.catalog_news_title)
            BlockType.HOME_NEWS -> throw IllegalArgumentException("HOME_NEWS should be called only for news from HomeFragment")
            BlockType.SOLD_PRODUCTS -> getString(R.string.catalog_sold_block_title)
            BlockType.CATALOG_INFO_BLOCK -> throw IllegalArgumentException("CATALOG_INFO_BLOCK should be called from '6x tile' views")
        }

        when(dataBlockType) {
            // One analytics event per carousel "see all" tap.
            BlockType.TOP_SALES -> logFirebaseEvent("catalog_carousel_bestsellers_select_all")
            BlockType.NEWS -> logFirebaseEvent("catalog_carousel_new_select_all")
            BlockType.SOLD_PRODUCTS -> logFirebaseEvent("catalog_carousel_you_bought_select_all")
            BlockType.HOME_NEWS -> {}
            BlockType.CATALOG_INFO_BLOCK -> {}
        }

        when(dataBlockType) {
            // Opens the carousel's full product list, filtered by block type and this catalog's
            // id.
            BlockType.TOP_SALES,
            BlockType.NEWS,
            BlockType.SOLD_PRODUCTS -> NavigationUtils.navigateToFragment(navigator, CatalogProductsFragmentV5.newInstance(dataBlockType, dataBlockTitle, catalogId))
            BlockType.HOME_NEWS -> {}
            BlockType.CATALOG_INFO_BLOCK -> {}
        }

    }

    /**
     * TARGET categories skip a further category level and open their products directly.
     */
    private fun showCategoryTargetFragment(category: CatalogCategory) {
        NavigationUtils.navigateToFragment(navigator,
            CatalogProductsFragmentV5.newInstance(category.id, category.title))
    }

    private fun showCategoriesFragment(catalog: CatalogCategory) {
        NavigationUtils.navigateToFragment(navigator,
            newInstance(catalog))
    }

    private fun showProductDetails(productId: String, source: String?, position: Int?) {
        HistoryLog.d(logTag, "showProductDetails(productId:$productId)")
        // Only the id is set on the Product handed to the details screen, together with the
        // carousel source and position.
        NavigationUtils.navigateToFragment(navigator,
            ProductDetailsFragment.newInstance(Product().apply {
                id = productId
            }, source, position))
    }

    private fun showOverLimitAlert() {
        // Plain OK dialog built with the fragment's current context.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null).create().show()
    }


    /**
     * Shown through childFragmentManager, so the dialog belongs to this fragment.
     */
    fun showPreorderAlert() {
        val dialog = PreorderProductAlert()

        dialog.show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * Stores the callback before the network check. When offline, only a toast is shown, and the
     * stored callback stays until a later addToCart or result replaces or clears it.
     */
    private fun addToCart(
        productName: String,
        productId: String,
        priceCategory: String,
        navigationSource: String,
        position: Int,
        callback: (Double) -> Unit
    ) {
        HistoryLog.d(logTag, "addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategory)")

        lastAddToCartCallback = callback

        if(NetworkUtils.isNetworkAvailable(requireContext())) {
            AddToCartActivity.startForResult(this@CatalogCategoriesFragment, productName, productId, AddToCartActivity.CallContext.DEFAULT, addToCartLauncher, navigationSource, position)
        } else {
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    /**
     * Adds through the view model without any quantity dialog; blockType is passed through
     * unchanged.
     */
    private fun addToCartSilently(product: Product, position: Int, count: Double, blockType: BlockType? = null) {
        HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")

        viewModel.addToCartSilently(product, position, count, blockType)
    }

    private fun removeFromCartSilently(product: Product) {
        HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")
        viewModel.removeFromCartSilently(product)
    }

    /**
     * resolveAddToWishList is given two actions: one opens the wish-list picker, the other toggles
     * the default wish list. The extension decides which one runs.
     */
    private fun wishClicked(productItem: ProductItem, position: Int, blockType: BlockType? = null) {
        productItem.product()?.let {
            it.resolveAddToWishList(
                { selectWishLists(productItem) }
            ) {
                changeDefaultWishListFlag(productItem, productItem.product()!!, productItem.id, productItem.inWishList, position, blockType)
            }
        }
    }

    /**
     * Fades the snack in over 300 ms and wires its action to the wish-list picker. After snackTime
     * it fades out and becomes GONE. The try/catch blocks absorb the exception mBinding throws if
     * the binding was cleared before the delayed code ran.
     */
    private fun showWishListSnack(productItem: ProductItem) {
        val f = this@CatalogCategoriesFragment

        mBinding.wishSnackView.root.visibility = View.VISIBLE

        mBinding.wishSnackView.root
            .animate()
            .alpha(1f)
            .apply {
                duration = 300
            }
            .start()

        mBinding.wishSnackView.actionButton.setOnClickListener {
            f.selectWishLists(productItem)
            f.mBinding.wishSnackView.root.visibility = View.GONE
        }

        wishSnackHandler.postDelayed({
            try {
                f.mBinding.wishSnackView.root
                    .animate()
                    .alpha(0f)
                    .apply {
                        duration = 300
                    }
                    .withEndAction {
                        try { f.mBinding.wishSnackView.root.visibility = View.GONE } catch (e: Exception) {
                            Log.d(f.logTag, "Fragment already stopped; can't process on it's views")
                        }
                    }
                    .start()
            } catch (e: Exception) {
                Log.d(f.logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }
    
    /**
     * The dialog tag includes the product id, so dialogs for different products get distinct tags.
     */
    private fun selectWishLists(productItem: ProductItem) {
        val f = this@CatalogCategoriesFragment

        productItem.product()?.let {
            AddProductToWishListDialog
                .newInstance(it)
                .show(f.childFragmentManager, "AddProductToWishListDialog_${it.id}")
        }
    }

    /**
     * When offline, it shows an error and returns. Otherwise inWishList picks removal or addition.
     * For example, false calls addToBookmarks, and on success the product's flag becomes true and
     * the snack appears. Removal success only flips the flag.
     */
    private fun changeDefaultWishListFlag(productItem: ProductItem, product: Product, id: String, inWishList: Boolean,
        position: Int, blockType: BlockType? = null) {
        HistoryLog.d(logTag, "changeBookmarkFlag(id:$id, inWishList:$inWishList, position:$position)")

        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        val liveData: LiveData<Resource<Boolean>>
        if (inWishList) {
            liveData = viewModel.removeFromBookmarks(product)
        } else {
            liveData = viewModel.addToBookmarks(product, position, blockType)
        }

        liveData.observe(
            viewLifecycleOwner,
            ResourceObserver(
                Consumer {
                    Log.d(logTag, "Changing wish list flag for item ${product.id}" +
                            " performed")
                    // Mutates the Product instance passed in, so later reads of it see the new
                    // wish-list state.
                    product.inWishList = !inWishList

                    if (product.inWishList) {
                        showWishListSnack(productItem)
                    }
                },
                Consumer {
                    Log.e(logTag, "Error changing bookmark flag", it)
                    // A logout exception signs out and opens login; any other failure shows a
                    // general error toast.
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(
                            R.string.error_general))
                    }
                }
            )
        )
    }

    /**
     * value is the current subscription state. true unsubscribes silently, while false shows the
     * subscription bottom sheet and subscribes. On success the product stores !value.
     */
    private fun changeSubscriptionFlag(product: Product, value: Boolean, position: Int) {
        HistoryLog.d(logTag, "changeSubscriptionFlag(id:${product.id}, subscribed:$value, position:$position)")

        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        val liveData = if (value) {
            viewModel.unsubscribeFromStockSilently(product)
        } else {
            // The sheet is shown before the request's result is known, so it appears even if
            // subscribing later fails.
            ProductSubscriptionBottomSheet.newInstance().show(childFragmentManager, "ProductSubscription_${product.id}")
            viewModel.subscribeOnStockSilently(product)
        }

        liveData.observe(
            viewLifecycleOwner,
            ResourceObserver(
                Consumer {
                    Log.d(logTag, "Changing subscription flag for item ${product.id}" +
                            " performed")
                    product.subscribedOnStock = !value
                },
                Consumer {
                    Log.e(logTag, "Error changing bookmark flag", it)
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(
                            R.string.error_general))
                    }
                }
            )
        )
    }

    private fun logCatalogEvent() {

    }

    private fun logAddToCartFromCarouselBlock(blockType: BlockType?, product: Product?) {
        val isListExist = blockType != null && product != null
        if (isListExist) {
            when (blockType) {
                BlockType.TOP_SALES -> {

                }
                BlockType.NEWS -> {

                }
                BlockType.SOLD_PRODUCTS -> {

                }
                BlockType.CATALOG_INFO_BLOCK -> {
                    //do nothing
                }
                else -> {}
            }

        }
    }

    private fun logCarouselScroll(blockType: BlockType?) {
        val carouselScrollEvent = when (blockType) {
            null -> return
            BlockType.NEWS -> {

            }
            BlockType.TOP_SALES -> {

            }
            else -> {

            }
        }
    }

}
