/*
 * Shows a given set of products in a two-column grid inside a styled dialog and routes each cell
 * action to cart, wish-list, stock-subscription or product-details handling. The product list
 * reaches the view model in onAttach, and the adapter reads the view model's data list directly,
 * so handlers edit those items in place and then refresh one position. Adding to cart with a
 * quantity choice launches an activity for a result, and the tapped cell's callback is kept in a
 * field until that result arrives. Opening details records the product id, and the next onResume
 * reloads that product's state and redraws its cell.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.databinding.FragmentRecommendationsBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.product.v5.enums.BlockType
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.RecommendationsAdapter
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

class RecommendedProductsDialogFragment : BaseDialogFragment() {

	/**
	 * Set in onCreateView and cleared in onDestroyView; mBinding throws outside that span, so it
	 * is read only from view callbacks.
	 */
	private var _binding: FragmentRecommendationsBinding? = null
	private val mBinding get() = _binding!!

	/**
	 * Also supplies the count shown in the header; null counts as zero.
	 */
	private var completeProductsList: List<Product>? = null
	/**
	 * Stays app_name unless newInstance sets it.
	 */
	private var titleRes: Int = R.string.app_name
	/**
	 * Its list names go to analytics and details navigation; when null, the add-to-cart source
	 * becomes an empty string.
	 */
	private var blockType: BlockType? = null

	private var adapter: RecommendationsAdapter? = null

	/**
	 * Id of the product opened in details; consumed once by the next onResume.
	 */
	private var postponedCartChangesCheckProduct: String? = null
	/**
	 * Callback of the cell that launched the quantity activity; a later launch overwrites it.
	 */
	private var lastAddToCartCallback: ((Double) -> Unit)? = null

	internal lateinit var mViewModel: RecommendedProductsViewModel

	/**
	 * Registered as a field initializer, because the Activity Result API needs registration before
	 * the fragment reaches STARTED.
	 */
	private val addToCartLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode == Activity.RESULT_OK && result.data != null) {
			// Bundle.getDouble gives 0.0 for a missing key, so this is null only when the extras
			// are absent, and a missing count reaches the callback as 0.0.
			val resultCount = result.data?.extras?.getDouble(
				"result_count"
			)
			if (resultCount != null) {
				lastAddToCartCallback?.invoke(resultCount)
			}
		}
		// Cleared after every result, including cancels, so one callback never serves two
		// launches.
		lastAddToCartCallback = null
	}

	companion object {
		fun newInstance(
			@StringRes title: Int,
			list: List<Product>,
			blockType: BlockType?
		): RecommendedProductsDialogFragment {
			val fragment = RecommendedProductsDialogFragment()
			// Copied into a new list, so later changes to the caller's list do not reach this
			// dialog. The field is not saved in arguments, so after the fragment is recreated it
			// is null and onCreate closes the dialog.
			fragment.completeProductsList = list.toMutableList()
			fragment.titleRes = title
			fragment.blockType = blockType
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Must run before the dialog is built in onCreateDialog, which reads the theme.
		setStyle(STYLE_NORMAL, R.style.BottomSheetStyledFragment)
		// Recreated by the system, the dialog has no products and no title, so it closes.
		if (savedInstanceState != null) dismiss()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return RecommendedProductsDialogFragmentOnCreateDialogClosure(this, requireActivity(), theme)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// onAttach runs before onCreate and onViewCreated, so the view model holds the list before
		// initUi hands its data to the adapter.
		mViewModel = ViewModelProvider(this, viewModelFactory)
			.get(RecommendedProductsViewModel::class.java)
		mViewModel.initWithData(completeProductsList)
	}

	override fun onResume() {
		super.onResume()
		// For example, 3 products select the plural form for 3 and also format 3 into it.
		val productsCount = completeProductsList?.size ?: 0
		mBinding.apply {
			title.text = getString(titleRes)
			description.text = resources.getQuantityString(
				R.plurals.n_products_2,
				productsCount,
				productsCount
			)
			description.visibility = View.VISIBLE
			imageClose.setDebouncedOnClickListener {
				dismiss()
			}
		}
		// Runs after the header is bound, so returning from details refreshes the cell opened
		// there.
		checkPostponedCartChangesProduct()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentRecommendationsBinding.inflate(
			inflater,
			container,
			false
		)
		return mBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initUi()
	}

	private fun initUi() {
		// Two columns scrolling vertically.
		val layoutManager = GridLayoutManager(
			requireContext(),
			2,
			RecyclerView.VERTICAL,
			false
		)
		// The adapter gets the view model's own list, so in-place edits followed by
		// notifyItemChanged show up without resubmitting data.
		adapter = RecommendationsAdapter(
			requireContext(),
			mViewModel.data,
			object : CatalogProductItemViewHolder.OnProductCellInteractionListener {
				override fun onProductCellItemClicked(productItem: CatalogProductItem, position: Int) {
					// The id is non-null here, because withValidProductItem checked it before
					// calling the block.
					withValidProductItem(productItem) { validItem ->
						showProductDetails(validItem.product()?.id!!, position)
					}
				}

				override fun onProductCellItemRemindClicked(
					productItem: CatalogProductItem,
					position: Int
				) {
					withValidProductItem(productItem) { validItem ->
						validItem.product()?.let {
							// The cell's current subscribedOnStock value decides between
							// unsubscribing and subscribing.
							changeSubscriptionFlag(
								it,
								productItem.subscribedOnStock,
								position
							)
						}
					}
				}

				override fun onProductCellItemAddToCartButtonClicked(
					productItem: CatalogProductItem,
					position: Int,
					callback: ((Double) -> Unit)
				) {
					withValidProductItem(productItem) { validItem ->
						if (mViewModel.canItemBeBlockedByBL() && validItem.product()?.preOrder == true) {
							showPreorderAlert()
						} else {
							// Opens the quantity activity with "none" as the price category; the
							// wrapped callback also receives the position and item.
							addToCart(
								productItem.title,
								productItem.id,
								"none",
								blockType?.itemListName
									?: "",
								position,
								RecommendedProductsDialogFragmentInitUiOnProductCellItemAddToCartButtonClickedClosure1x1x1(
									callback,
									this@RecommendedProductsDialogFragment,
									position,
									productItem
								)
							)
						}

					}
				}

				override fun onProductCellItemAddToCartWeighted(
					productItem: CatalogProductItem,
					position: Int,
					callback: ((Double) -> Unit)
				) {
					withValidProductItem(productItem) { validItem ->
						if (mViewModel.canItemBeBlockedByBL() && validItem.product()?.preOrder == true) {
							showPreorderAlert()
						} else {
							addToCart(
								productItem.title,
								productItem.id,
								"none",
								blockType?.itemListName
									?: "",
								position,
								RecommendedProductsDialogFragmentInitUiOnProductCellItemAddToCartWeightedClosure1x1x1(
									callback,
									this@RecommendedProductsDialogFragment,
									position,
									productItem
								)
							)
						}
					}
				}

				override fun onProductCellItemAddToCartSilently(
					productItem: CatalogProductItem,
					position: Int,
					viewRect: Rect?
				) {
					withValidProductItem(productItem) { validItem ->
						if (mViewModel.canItemBeBlockedByBL() && validItem.product()?.preOrder == true) {
							showPreorderAlert()
						} else {
							// Adds through the view model with no activity, using 1.0 when the
							// cell has no cart count.
							val product = validItem.product()!!

							addToCartSilently(
								product = product,
								count = productItem.cartCount ?: 1.0,
								itemPosition = position,
								blockType = blockType
							)

							// Copies the cell's counts into the view-model item so rebinding keeps
							// them; a non-ProductItem at this position is skipped.
							val data = mViewModel.data[position] as? ProductItem
							data?.let {
								it.cartCount = productItem.cartCount
								it.inCart = productItem.inCart
							}

							// Vibrates only when the cell supplies a view rectangle.
							if (viewRect != null) {
								VibratorUtil.vibrate(
									requireActivity(),
									VibratorUtil.Duration.DURATION_25,
									VibratorUtil.Effect.ONE_SHOT
								)
							}
						}
					}
				}

				override fun onProductCellItemRemoveFromCartSilently(
					productItem: CatalogProductItem,
					position: Int,
					viewRect: Rect?
				) {
					// Removal has no preorder check, unlike the add paths.
					withValidProductItem(productItem) { validItem ->
						removeFromCartSilently(validItem.product()!!)

						val data = mViewModel.data[position] as? ProductItem
						data?.let {
							it.cartCount = productItem.cartCount
							it.inCart = productItem.inCart
						}
					}
				}

				override fun onProductCellItemReachedStockLimit(
					productItem: CatalogProductItem,
					position: Int
				) {
					// No product check is needed; only a message is shown.
					showOverLimitAlert()
				}

				override fun onProductCellItemAddToWishListClicked(
					productItem: CatalogProductItem,
					position: Int
				) {
					withValidProductItem(productItem) { validItem ->
						changeBookmarkFlag(
							validItem.product()!!,
							productItem.inWishList,
							position
						)
					}
				}

				// When the product or its id is missing, shows an error and returns null without
				// running block; otherwise returns block's result.
				private fun <R> withValidProductItem(
					productItem: CatalogProductItem,
					block: (CatalogProductItem) -> R
				): R? {
					return if (productItem.product()?.id == null) {
						ActivityUtils.showError(
							requireActivity(),
							IllegalStateException("ProductItem does not contain Product object or it's id is null!")
						)
						null
					} else {
						block(productItem)
					}
				}
			},
			{ vibrationDuration, vibrationEffect ->
				VibratorUtil.vibrate(
					requireActivity(),
					vibrationDuration,
					vibrationEffect
				)
			}
		)

		mBinding.rv.layoutManager = layoutManager
		mBinding.rv.adapter = adapter
	}

	private fun showOverLimitAlert() {
		AlertDialog.Builder(requireContext())
			.setMessage(getString(R.string.home_product_quiz_maximum_value))
			.setPositiveButton(android.R.string.ok, null)
			.create()
			.show()
	}

	fun showPreorderAlert() {
		val dialog = PreorderProductAlert()
		// Shown on the child manager, so it belongs to this dialog.
		dialog.show(
			childFragmentManager,
			"PreorderProductAlert"
		)
	}

	private fun showProductDetails(productId: String, position: Int?) {
		HistoryLog.d(logTag, "showProductDetails(productId:$productId)")

		// Turned off while leaving for details; exitDialog turns it back on.
		windowAnimationsEnabled = false

		(parentFragment as? BaseFragment)?.let {
			NavigationUtils.navigateToFragment(
				it.navigator,
				ProductDetailsFragment.newInstance(
					Product().apply { id = productId },
					blockType?.itemListNameAll,
					position
				)
			)
		}

		postponeCartChangesCheckForProduct(productId)
	}

	private fun changeBookmarkFlag(product: Product, inWishList: Boolean, position: Int) {
		HistoryLog.d(logTag, "changeBookmarkFlag(id:${product.id}, inWishList:$inWishList, position:$position)")

		val item = mViewModel.data[position] as? ProductItem
		if (item == null) {
			Log.e(logTag, "Unexpected type error. Item with index $position is not ProductItem")
			return
		}

		// Blocks further toggles on this cell until a response arrives; updateBookmarkItem
		// re-enables it.
		item.canChangeWishListFlag = false

		// The current state picks the call: an item already in the list is removed, otherwise it
		// is added.
		val wishListObservable = if (inWishList) {
			mViewModel.removeFromBookmarks(product)
		} else {
			mViewModel.addToBookmarks(product, position, blockType)
		}

		// Bound to the view lifecycle; the error branch restores the cell with flip false, so the
		// flag keeps its old value.
		wishListObservable.observe(viewLifecycleOwner, ResourceObserver(
			RecommendedProductsDialogFragmentChangeBookmarkFlagClosure(
				item,
				inWishList,
				this@RecommendedProductsDialogFragment,
				position
			),
			{ throwable: Throwable? ->
				updateBookmarkItem(
					item,
					inWishList,
					this@RecommendedProductsDialogFragment,
					position,
					false
				)
				if (throwable != null) {
					FirebaseCrashlytics.getInstance().recordException(throwable)
				}
				Log.e(logTag, "Error changing bookmark flag", throwable)
				// A sign-out error signs the user out and opens login; any other error shows a
				// general toast.
				if (throwable is NeedToLogOutException) {
					mViewModel.signOut()
					LoginActivity.start(activity!!)
				} else {
					ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
				}
			}
		))
	}

	/**
	 * With flip true the flag becomes the opposite of the prior state, e.g. true becomes false;
	 * re-enabling and redraw happen either way.
	 */
	internal fun updateBookmarkItem(
		item: ProductItem,
		inWishList: Boolean,
		fragment: RecommendedProductsDialogFragment,
		position: Int,
		flip: Boolean
	) {
		if (flip)
			item.inWishList = !inWishList
		item.canChangeWishListFlag = true
		fragment.adapter?.notifyItemChanged(position)
	}

	private fun changeSubscriptionFlag(product: Product, inWishList: Boolean, position: Int) {
		// Without a network it shows an error and changes nothing.
		if (!NetworkUtils.isNetworkAvailable(requireContext())) {
			ActivityUtils.showError(requireActivity(), RuntimeException())
			return
		}

		val item = mViewModel.data[position] as? ProductItem
		if (item == null) {
			Log.e(logTag, "Unexpected type error. Item with index $position is not ProductItem")
			return
		}

		val wishListObservable = if (inWishList) {
			mViewModel.unsubscribeFromStockSilently(product)
		} else {
			// Subscribing also opens the subscription sheet, tagged with the product id.
			ProductSubscriptionBottomSheet.newInstance()
				.show(childFragmentManager, "ProductSubscription_${product.id}")

			mViewModel.subscribeOnStockSilently(product)
		}

		// Only a success handler is passed here, unlike changeBookmarkFlag.
		wishListObservable.observe(viewLifecycleOwner, ResourceObserver(
			RecommendedProductsDialogFragmentChangeSubscriptionFlagClosure(
				item,
				inWishList,
				this@RecommendedProductsDialogFragment,
				position
			)
		))
	}

	internal fun updateSubscriptionItem(
		item: ProductItem,
		inWishList: Boolean,
		fragment: RecommendedProductsDialogFragment,
		position: Int,
		flip: Boolean
	) {
		// Same flip rule as updateBookmarkItem, but the wish-list toggle lock is untouched.
		if (flip)
			item.subscribedOnStock = !inWishList
		fragment.adapter?.notifyItemChanged(position)
	}

	private fun addToCart(
		productName: String,
		productId: String,
		priceCategory: String,
		navigationSource: String,
		position: Int,
		callback: (Double) -> Unit
	) {
		HistoryLog.d(
			logTag,
			"addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategory)"
		)
		// Stored before the network check, so on the offline path it stays until the next launch
		// replaces it.
		lastAddToCartCallback = callback
		if (NetworkUtils.isNetworkAvailable(requireContext())) {
			AddToCartActivity.startForResult(
				this,
				productName,
				productId,
				null,
				addToCartLauncher,
				navigationSource,
				position
			)
		} else {
			ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
		}
	}

	private fun addToCartSilently(
		product: Product,
		count: Double,
		itemPosition: Int? = null,
		blockType: BlockType? = null
	) {
		HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")
		// Position and block type travel with the request for the view model.
		mViewModel.addToCartSilently(
			product = product,
			count = count,
			position = itemPosition,
			blockType = blockType
		)
	}

	private fun removeFromCartSilently(product: Product) {
		HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")
		mViewModel.removeFromCartSilently(product = product)
	}

	internal fun exitDialog() {
		// Restores the animations that showProductDetails turned off before closing.
		windowAnimationsEnabled = true
		dismiss()
	}

	private fun postponeCartChangesCheckForProduct(productId: String) {
		postponedCartChangesCheckProduct = productId
	}

	private fun checkPostponedCartChangesProduct() {
		val productId = postponedCartChangesCheckProduct

		if (productId != null) {
			// Each resume with a pending id adds a new observer tied to the view lifecycle;
			// non-success statuses and empty data are ignored.
			mViewModel.getCartItemByProductId(productId).observe(viewLifecycleOwner) { resource ->
				if (resource.status == Status.SUCCESS) {
					val data = resource.data ?: return@observe
					val count = data.count
					val inWishList = data.inWishList
					val subscribedOnStock = data.subscribedOnStock
					// Finds the cell by id; -1 when the product is not listed, and then nothing
					// changes.
					val index = mViewModel.data.indexOfFirst { it is ProductItem && it.id == productId }
					if (index != -1) {
						(mViewModel.data[index] as? ProductItem)?.apply {
							// A count of 2.0 gives inCart true with cartCount 2.0; a count of 0
							// marks the item out of the cart.
							inCart = count > 0
							cartCount = count
							this.inWishList = inWishList
							this.subscribedOnStock = subscribedOnStock
						}
						adapter?.notifyItemChanged(index)
					}
				}
			}
		}

		// Cleared whether or not a check ran, so only the first resume after details reloads.
		postponedCartChangesCheckProduct = null
	}

}
