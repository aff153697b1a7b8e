/*
 * A bottom-sheet dialog for putting one product in the cart or changing it there. The user picks a
 * quantity, either whole pieces on a number picker or a weight in 0.1 kg steps on a spinner,
 * answers optional quiz questions and adds a comment. onAttach reads the arguments and passes the
 * product id and price category to AddToCartViewModel. onViewCreated shows a loading layout and
 * then fills pickers, quiz list and prices from the view model's state. The shared fields
 * alreadyInCart, productType and tmpSelectedWeight decide the button state, the spinner index
 * offset and when a zero quantity becomes a removal. Add and remove requests dismiss the sheet on
 * success, and onDismiss reports the outcome to the resolver.
 */
package ua.com.brisavel.app.ui.quiz

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.floor
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.DialogProductQuizV5Binding
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.persistance.special.statefulDestroy
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.DeleteDialog
import ua.com.brisavel.app.ui.quiz.AddToCartActivity.CallContext
import ua.com.brisavel.app.ui.quiz.adapter.quiz.QuizAdapter
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.ui.quiz.data.ProductCartCombinedModel
import ua.com.brisavel.app.ui.quiz.util.QuizUtil
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

class BottomDialogAddToCart : BaseBottomSheetDialogFragment() {

    /**
     * Chosen from product.piecedItem when state arrives; selects number picker versus kg spinner
     * and how the quantity is read in addToCart.
     */
    private enum class ProductType {
        PIECED_PRODUCT,
        WEIGHTED_PRODUCT,
    }

    /**
     * LOADING hides every input while the view model loads; the two NORMAL states show either the
     * number picker or the spinner with its dividers.
     */
    private enum class LayoutState {
        LOADING,
        NORMAL_PIECED,
        NORMAL_WEIGHTED,
    }

    private lateinit var mViewModel: AddToCartViewModel

    private lateinit var adapter: QuizAdapter
    private var _binding: DialogProductQuizV5Binding? = null
    /**
     * Non-null accessor over _binding; it throws if read before onCreateView or after onDestroy
     * clears the backing field.
     */
    private val mBinding get() = _binding!!

    private var mProduct: Product? = null
    private var mQuiz: Quiz? = null

    /**
     * Set only through newInstance, directly on the instance rather than in the arguments bundle;
     * every call on it is null-safe.
     */
    private var quizDialogInteractionResolver: QuizDialogInteractionResolver? = null
    /**
     * Host callback: onDismiss receives the final outcome of the sheet, and removeFromCart is
     * called before the view model removal request starts.
     */
    interface QuizDialogInteractionResolver {
        fun onDismiss(
            success: Boolean,
            count: Double? = null,
            comment: String? = null,
            quiz: String? = null,
        )
        fun removeFromCart()
    }

    private var dialogContext: CallContext = CallContext.DEFAULT
    private var productTitle: String = ""
    private var productId: String = ""
    private var productPriceCategory: String = ""
    private var navigationSource: String = ""
    /**
     * Overwritten in onAttach; Bundle.getInt yields 0 when the key is absent, and a null arguments
     * bundle also gives 0.
     */
    private var position: Int = -1
    private var alreadyInCart: Boolean = false
    /**
     * Passed to the resolver as success; only a successful add or remove sets it to true, and
     * criticalError forces it back to false.
     */
    private var dismissAfterSuccess: Boolean = false
    /**
     * Quantity reported to the resolver on dismiss: the added count after a successful add, 0.0
     * after a removal, otherwise left at 0.0.
     */
    private var finalCount: Double = 0.0

    /**
     * Starting quantity in pieces or kilograms: the cart count when already present, else 1.0 for
     * pieced or 0.1 for weighted products.
     */
    private var initialValueWeight: Double = -1.0
    private var productType = ProductType.PIECED_PRODUCT
    /**
     * Spinner labels; a label's array index is the spinner value. It must be built by
     * generateSpinnerValues before updateSpinner reads it.
     */
    private lateinit var gArray: Array<String>
    /**
     * Selected amount used by the button logic; updateSelectedSpinnerValue rewrites it in
     * kilograms from the spinner index.
     */
    private var tmpSelectedWeight = 1000.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Expansion is posted to the main looper so it runs after the show callback returns, when
        // the design_bottom_sheet container can be looked up.
        dialog.setOnShowListener {
            Handler(Looper.getMainLooper()).post {
                val bottomSheetDialog = dialog as? BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let { sheet ->
                    BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Clears the window's dim flag each time the dialog starts.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogProductQuizV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        this._binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        observeCommands()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Missing string arguments become empty strings via orEmpty, so later code never sees null
        // for these fields.
        productTitle = arguments?.getString(EX_PRODUCT_NAME).orEmpty()
        productId = arguments?.getString(EX_PRODUCT_ID).orEmpty()
        productPriceCategory = arguments?.getString(EX_PRODUCT_PRICE_CATEGORY).orEmpty()
        navigationSource = arguments?.getString(EX_PRODUCT_NAVIGATION_SOURCE).orEmpty()
        position = arguments?.getInt(EX_PRODUCT_POSITION) ?: 0
        dialogContext = (arguments?.getSerializable(EX_CONTEXT) as? CallContext)
            ?: CallContext.DEFAULT

        // The view model must exist and receive the product id before onViewCreated observes its
        // state.
        mViewModel = ViewModelProvider(this, viewModelFactory)[AddToCartViewModel::class.java]
        mViewModel.applyArguments(productId, productPriceCategory)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Sends success flag, final count, the current comment text and a quiz save string built
        // from the adapter's current answers.
        quizDialogInteractionResolver?.onDismiss(
            success = dismissAfterSuccess,
            count = finalCount,
            comment = mBinding.etComment.text.toString(),
            quiz = QuizUtil.generateQuizSaveString(
                mQuiz,
                adapter.data,
            )
        )
    }

    override fun contentErrorView(): ErrorStateLayoutBinding {
        return mBinding.errorStateView
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun initUI() {
        mBinding.title.text = productTitle
        // Clicks are ignored while the button is not activated: before state arrives and while an
        // add request is in flight. A positive tmpSelectedWeight adds or updates the item. Zero
        // removes it directly in DEFAULT context, asks for confirmation in CART context, and does
        // nothing in any other context.
        mBinding.addToCartBtn.setDebouncedOnClickListener {
            if (mBinding.addToCartBtn.isActivated) {
                if (tmpSelectedWeight > 0.0) {
                    this.addToCart()
                } else {
                    when (dialogContext) {
                        CallContext.DEFAULT -> removeFromCart()
                        CallContext.CART -> askToRemoveFromCart()
                        else -> {
                            // Stub to do nothing
                        }
                    }
                }
            }
        }

        adapter = QuizAdapter(requireContext(), mutableListOf())
        val lm = LinearLayoutManager(requireContext())
        mBinding.rvQuestions.layoutManager = lm
        mBinding.rvQuestions.adapter = adapter

        this.updateLayout(LayoutState.LOADING)

        mBinding.numberPicker.numberPickerChangeListener = (object :
            NumberPickerViewV5.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                Log.d(
                    logTag,
                    "Number picker value changed: {newValue: $newValue, oldValue: $oldValue}"
                )
                // Only weighted products copy the picker value into the weight fields, and only
                // for positive values.
                if (productType == ProductType.WEIGHTED_PRODUCT && newValue > 0) {
                    initialValueWeight = newValue
                    tmpSelectedWeight = newValue
                }
                // Reaching zero is treated as a removal request, using the same context rules as
                // the add button; any other value only refreshes the button label.
                if (newValue == 0.0) {
                    when (dialogContext) {
                        CallContext.DEFAULT -> removeFromCart()
                        CallContext.CART -> askToRemoveFromCart()
                        else -> {
                        }
                    }
                } else {
                    updateButtonText()
                }
            }

            override fun onNumberOverLimit() {
                Log.d(logTag, "Number picker value is over limit")
                this@BottomDialogAddToCart.showValueOverLimitAlert()
            }

            override fun onValueClicked(currentValue: Double) {
                Log.d(logTag, "Number picker value clicked: {currentValue: $currentValue}")
            }
        })
        // The picker reports the duration and effect, and the vibration runs against the hosting
        // activity.
        mBinding.numberPicker.vibratorCallback = { vDuration, vEffect ->
            VibratorUtil.vibrate(requireActivity(), vDuration, vEffect)
        }

        mBinding.etComment.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)

            // The focus-driven scroll is only installed on Android 15 (VANILLA_ICE_CREAM) and
            // later, matching the custom keyboard handling below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                setupCommentFieldFocusHandler()
            }
        }

        // While a finger is down on the comment field the parent may not intercept, so drags
        // scroll the text instead of the sheet. The lock is lifted on ACTION_UP. Returning false
        // leaves normal EditText handling in place.
        mBinding.etComment.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // Everything below runs only when the state carries a combined product; states without one
        // leave the loading layout as is.
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            state.combinedProduct?.let { productData: ProductCartCombinedModel ->
                val product = productData.product
                val quiz = productData.originalQuiz

                this.productType =
                    if (productData.product.piecedItem) ProductType.PIECED_PRODUCT
                    else ProductType.WEIGHTED_PRODUCT

                this.updateLayout(if (this.productType == ProductType.PIECED_PRODUCT) LayoutState.NORMAL_PIECED else LayoutState.NORMAL_WEIGHTED)

                val cartItem = productData.cartItem
                // A cart item with a count above zero marks the product as in the cart. This
                // switches the button text, allows a zero minimum and shifts the spinner index by
                // one.
                alreadyInCart = cartItem != null && cartItem.count > 0
                updateButtonText()

                initialValueWeight = when {
                    cartItem != null && cartItem.count > 0.0 -> cartItem.count
                    else -> if (productType == ProductType.PIECED_PRODUCT) 1.0 else 0.1
                }
                // Temporary value in grams; updateSelectedSpinnerValue below replaces it with the
                // spinner's kilogram value.
                tmpSelectedWeight = initialValueWeight * 1000
                val availableCount = productData.product.availableCount

                mBinding.numberPicker.integer = productType == ProductType.PIECED_PRODUCT
                mBinding.numberPicker.value = initialValueWeight
                // Without an available count the picker is capped at 99.
                mBinding.numberPicker.maxValue = availableCount ?: 99.0
                // Items already in the cart may go down to 0 so the user can remove them; new
                // items start at the smallest positive amount.
                if (alreadyInCart) {
                    mBinding.numberPicker.minValue = 0.0
                } else {
                    mBinding.numberPicker.minValue =
                        if (productType == ProductType.PIECED_PRODUCT) 1.0 else 0.1
                }

                product.unit?.let {
                    if (it.isNotEmpty()) {
                        mBinding.numberPicker.postfix = product.unit ?: ""
                    }
                }

                // Labels run up to 30 kg. Starting at 0.0 when in cart gives 301 labels from 0 kg;
                // otherwise 300 labels from 0.1 kg.
                generateSpinnerValues(
                    if (alreadyInCart) 0.0 else 100.0,
                    30000.0,
                )
                // Range and labels are applied first so the initial value set next falls inside
                // the spinner's range.
                updateSpinner(0)

                setupSpinnerInitialValue(initialValueWeight)
                updateSelectedSpinnerValue()
                mBinding.kgSpinner.wrapSelectorWheel = false
                // Each spinner move vibrates for 25 ms and recomputes tmpSelectedWeight from the
                // new index.
                mBinding.kgSpinner.setOnValueChangedListener { picker, _, _ ->
                    VibratorUtil.vibrate(
                        requireActivity(),
                        VibratorUtil.Duration.DURATION_25,
                        VibratorUtil.Effect.ONE_SHOT
                    )

                    updateSpinner(picker.value)
                    updateSelectedSpinnerValue()
                }

                // Quiz questions from appQuiz, or an empty list, are merged with saved answers
                // before being shown.
                val filledData =
                    (productData.appQuiz?.toMutableList() as MutableList<QuestionBaseItem>?)
                        ?: mutableListOf()
                adapter.data = QuizUtil.merge(filledData, productData.savedQuizResult).toMutableList()
                adapter.notifyDataSetChanged()

                cartItem?.comment?.let {
                    mBinding.etComment.setText(it)
                }

                // The question list and both gradients are shown only when appQuiz has at least
                // one question.
                if (productData.appQuiz.isNullOrEmpty().inverted()) {
                    mBinding.rvQuestions.visibility = View.VISIBLE
                    mBinding.rvBottomGradient.visibility = View.VISIBLE
                    mBinding.rvTopGradient.visibility = View.VISIBLE
                } else {
                    mBinding.rvQuestions.visibility = View.GONE
                    mBinding.rvBottomGradient.visibility = View.GONE
                    mBinding.rvTopGradient.visibility = View.GONE
                }

                product.run {
                    // Shows displaySpecificPrice when present; with an old price, displayPrice
                    // moves to the crossed-out label and the current price gets the tomato_two
                    // color.
                    mBinding.price.text = displaySpecificPrice ?: displayPrice
                    if (hasOldPrice()) {
                        mBinding.oldPrice.apply {
                            text = displayPrice
                            visibility = View.VISIBLE
                            this.crossOutText()
                        }
                        mBinding.price.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.tomato_two
                            )
                        )
                    }
                }

                mBinding.run {
                    unit.text =
                        if (productData.product.displayUnit.isEmpty().inverted()) "${getString(R.string.per_unit)} ${productData.product.displayUnit}" else ""
                }

                // Stored for addToCart, removeFromCart and the dismiss report, which read these
                // fields rather than the state.
                this.mProduct = product
                this.mQuiz = quiz

                updateButtonState()
            }
        }
        // Starts inactive so clicks do nothing until the first state enables the button through
        // updateButtonState.
        mBinding.addToCartBtn.isActivated = false
    }

    private fun updateLayout(state: LayoutState) {
        when (state) {
            LayoutState.LOADING -> {
                mBinding.run {
                    progressBar.visibility = View.VISIBLE
                    title.visibility = View.VISIBLE
                    numberPicker.visibility = View.GONE
                    kgSpinner.visibility = View.GONE
                    spinnerTopDivider.visibility = View.GONE
                    spinnerBottomDivider.visibility = View.GONE
                    addToCartBtn.visibility = View.GONE
                    etComment.visibility = View.GONE
                }
            }

            LayoutState.NORMAL_PIECED -> {
                mBinding.run {
                    progressBar.visibility = View.GONE
                    title.visibility = View.VISIBLE
                    numberPicker.visibility = View.VISIBLE
                    kgSpinner.visibility = View.GONE
                    spinnerTopDivider.visibility = View.GONE
                    spinnerBottomDivider.visibility = View.GONE
                    addToCartBtn.visibility = View.VISIBLE
                    etComment.visibility = View.VISIBLE
                }
            }

            LayoutState.NORMAL_WEIGHTED -> {
                mBinding.run {
                    progressBar.visibility = View.GONE
                    title.visibility = View.VISIBLE
                    numberPicker.visibility = View.GONE
                    kgSpinner.visibility = View.VISIBLE
                    spinnerTopDivider.visibility = View.VISIBLE
                    spinnerBottomDivider.visibility = View.VISIBLE
                    addToCartBtn.visibility = View.VISIBLE
                    etComment.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Weighted products not yet in the cart need a positive selected weight; in-cart weighted
     * items and all pieced items always activate the button.
     */
    private fun updateButtonState() {
        if (productType == ProductType.WEIGHTED_PRODUCT) {
            if (alreadyInCart) {
                mBinding.addToCartBtn.isActivated = true
            } else {
                mBinding.addToCartBtn.isActivated = tmpSelectedWeight > 0.0
            }
        } else {
            mBinding.addToCartBtn.isActivated = true
        }
    }

    private fun updateButtonText() {
        mBinding.addToCartBtnText.apply {
            if (alreadyInCart) {
                setText(R.string.home_product_quiz_button_cart_save)
            } else {
                setText(R.string.home_product_quiz_button_cart)
            }
        }
    }

    /**
     * A label array of one entry or fewer hides the spinner; otherwise the spinner gets the range
     * 0..last index and the labels. selectedKg is only logged.
     */
    private fun updateSpinner(selectedKg: Int) {
        Log.d(logTag, "selectedKg: $selectedKg")
        if (gArray.size > 1) {
            mBinding.kgSpinner.minValue = 0
            mBinding.kgSpinner.maxValue = gArray.indices.last
            mBinding.kgSpinner.displayedValues = gArray
        } else {
            mBinding.kgSpinner.visibility = View.GONE
        }

        val isLastKgValue = selectedKg == gArray.indices.last
        Log.d(logTag, "isLastKgValue: $isLastKgValue")
    }

    private fun updateSelectedSpinnerValue() {
        // Converts the spinner index to tenths of a kilogram, then to kilograms. Not in cart,
        // index 0 gives 1 tenth, so 0.1 kg. In cart, index 15 gives 1.5 kg.
        val initialValueGram = (mBinding.kgSpinner.value + if (alreadyInCart) 0 else 1)
        tmpSelectedWeight = (initialValueGram.toDouble() * 100) / 1000
    }

    private fun setupSpinnerInitialValue(initialValue: Double) {
        // Inverse of updateSelectedSpinnerValue: kilograms become rounded tenths, minus one when
        // not in cart. 1.5 kg in cart gives index 15; 0.1 kg for a new item gives 1 - 1 = 0.
        val initialValueGram = Math.rint((initialValue * 1000) / 100).toInt()
            .minus(if (alreadyInCart) 0 else 1)
        Log.d(logTag, "initial g: $initialValueGram")

        mBinding.kgSpinner.value = initialValueGram
        updateSpinner(initialValueGram)
    }

    /**
     * maxValue is in grams; 30000.0 gives f = 300 steps of 100 g. Inputs of 100 or less yield a
     * single zero-kg label.
     */
    private fun generateSpinnerValues(minValue: Double, maxValue: Double) {
        val maxG = maxValue.toInt()
        val f = (maxG / 100)
        gArray = if (maxValue > 100.0) {
            val resultList = mutableListOf<String>()
            // A zero minimum adds an extra leading label for 0, so the in-cart list is one entry
            // longer and starts one step lower.
            val start = if (minValue == 0.0) 0 else 1
            val end = f + (if (start == 0) 1 else 0)

            // Labels run in 0.1 kg steps, starting at 0 or 0.1 kg
            for (index in 0 until end) {
                val v = (index + start) * 0.1

                // Whole values are formatted without decimals and others with one decimal, using
                // the default locale's formatting.
                val str = if (floor(v) == v) {
                    String.format("%.0f", v)
                } else {
                    String.format("%.1f", v)
                }

                resultList.add("$str ${getString(R.string.kg)}")
            }
            resultList.toTypedArray()
        } else {
            val str = "0${getString(R.string.kg)}"
            arrayOf(str)
        }
    }

    /**
     * Does nothing until state has supplied mProduct. Views are blocked during the request and
     * unblocked only on ERROR; SUCCESS records the count and dismisses.
     */
    private fun addToCart() {
        if (mProduct == null) {
            Log.d("BottomDialogAddToCart", "Product is null")
            return
        }

        blockViews(true)
        val quizSaveString: String? = QuizUtil.generateQuizSaveString(
            mQuiz,
            adapter.data,
        )
        // Pieced products send the picker value; weighted products send tmpSelectedWeight, which
        // the spinner keeps in kilograms.
        val count: Double = if (productType == ProductType.PIECED_PRODUCT) {
            mBinding.numberPicker.value
        } else {
            tmpSelectedWeight
        }

        val comment = mBinding.etComment.text.toString()

        // The analytics event carries one item bundle with up to the first two catalog titles as
        // categories; the same count is sent as both quantity fields.
        logFirebaseEvent("add_to_cart") {
            val bundle = Bundle()
            mProduct!!.sku?.let { bundle.putString("item_id", it) }
            mProduct!!.id?.let { bundle.putString("item_guid", it) }
            bundle.putString("item_name", mProduct!!.displayName)
            bundle.putLong("index", position.toLong())
            mProduct!!.producer?.title?.let { bundle.putString("item_brand", it) }
            mProduct!!.catalogsWithTitles?.let { catalogs ->
                if (catalogs.size > 0) {
                    catalogs[0].title?.let { bundle.putString("item_category", it) }
                }
                if (catalogs.size > 1) {
                    catalogs[1].title?.let { bundle.putString("item_category2", it) }
                }
            }
            bundle.putString("item_list_name", navigationSource)
            bundle.putDouble("price", mProduct!!.price)
            bundle.putDouble("quantity", count)
            bundle.putDouble("quantity_float", count)
            param("items", bundle)
            param("item_list_name", navigationSource)
            param("value", mProduct!!.price)
            param("currency", "UAH")
        }

        // When no quiz save string is produced, statefulDestroy() is passed in place of a quiz
        // update.
        mViewModel.addToCart(
            mProduct!!,
            comment.asStatefulUpdate(),
            count.asStatefulUpdate(),
            quizSaveString?.asStatefulUpdate() ?: statefulDestroy()
        ).observe(this) { res ->
            if (res.status == Status.SUCCESS) {
                dismissAfterSuccess = true
                finalCount = count
                dismiss()
            } else if (res.status == Status.ERROR) {
                blockViews(false)
            }
        }
    }

    /**
     * Needs mProduct to be loaded, since it is force-unwrapped. The resolver is told before the
     * request; only SUCCESS dismisses with a count of 0.0.
     */
    private fun removeFromCart() {
        quizDialogInteractionResolver?.removeFromCart()
        mViewModel.removeFromCart(mProduct!!).observe(viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS) {
                dismissAfterSuccess = true
                finalCount = 0.0
                dismiss()
            }
        }
    }

    /**
     * Declining resets the picker to its step value, so the quantity does not stay at zero.
     */
    private fun askToRemoveFromCart() {
        DeleteDialog.newInstance { confirmed ->
            if (confirmed) {
                removeFromCart()
            } else {
                mBinding.numberPicker.value = mBinding.numberPicker.getStep()
            }
        }
            .show(childFragmentManager, "DELETE_DLG")
    }

    /**
     * Also deactivates the add button, which makes its click handler ignore taps until unblocked.
     */
    private fun blockViews(block: Boolean) {
        mBinding.rvQuestions.isEnabled = !block
        mBinding.rvQuestions.isClickable = !block
        mBinding.rvQuestions.isFocusable = !block
        mBinding.addToCartBtn.isActivated = !block
    }

    private fun showValueOverLimitAlert() {
        // Create an alert dialog box
        val builder = AlertDialog.Builder(context)

        // Build the dialog box content
        builder.setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)

        // Create and show the dialog box
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Closes the sheet as unsuccessful, then forwards the error to the host only if it is an
     * AddToCartActivity.
     */
    fun criticalError() {
        dismissAfterSuccess = false
        this.dismiss()
        (requireActivity() as? AddToCartActivity)?.criticalError()
    }

    override fun setupKeyboardInsets(rootView: View) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Использовать системную логику для старых версий
            super.setupKeyboardInsets(rootView)
        } else {
            // Использовать кастомную логику только для Android 15+
            setupCustomKeyboardHandling(rootView)
        }
    }

    /**
     * The keyboard counts as open when the hidden part of the decor view exceeds 15% of its
     * height. With a 2400 px decor and a 1600 px visible frame, 800 > 360 means open. The callback
     * fires only when this state flips.
     */
    private fun setupCustomKeyboardHandling(rootView: View) {
        var isKeyboardOpen = false

        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = requireActivity().window.decorView.height
            val keypadHeight = screenHeight - (rect.bottom - rect.top)
            val newIsKeyboardOpen = keypadHeight > screenHeight * KEYBOARD_THRESHOLD

            if (newIsKeyboardOpen != isKeyboardOpen) {
                isKeyboardOpen = newIsKeyboardOpen
                onKeyBoardOpened(isKeyboardOpen)
            }
        }
    }

    override fun onKeyBoardOpened(isOpen: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.onKeyBoardOpened(isOpen)
            return
        }

        handleKeyboardForAndroid15(isOpen)
    }

    /**
     * Waits 100 ms before changing the sheet; any exception while doing so is logged instead of
     * thrown.
     */
    private fun handleKeyboardForAndroid15(isOpen: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val bottomSheetBehavior = getBottomSheetBehavior()

                bottomSheetBehavior?.let { behavior ->
                    if (isOpen) {
                        setupBottomSheetForKeyboard(behavior)
                        scrollToBottom()
                    } else {
                        restoreBottomSheetBehavior(behavior)
                    }
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error handling keyboard state", e)
            }
        }, KEYBOARD_ANIMATION_DELAY)
    }

    private fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        return bottomSheet?.let { sheet ->
            BottomSheetBehavior.from(sheet)
        }
    }

    /**
     * Caps the sheet at 85% of the display height (2400 px gives 2040) and keeps it expanded and
     * non-draggable while typing.
     */
    private fun setupBottomSheetForKeyboard(behavior: BottomSheetBehavior<FrameLayout>) {
        val screenHeight = resources.displayMetrics.heightPixels
        val maxHeight = (screenHeight * BOTTOM_SHEET_HEIGHT_RATIO).toInt()

        behavior.apply {
            isFitToContents = false
            this.maxHeight = maxHeight
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }

        Log.d(logTag, "Keyboard opened - MaxHeight: $maxHeight")
    }

    private fun restoreBottomSheetBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.apply {
            // -1 removes the height cap set while the keyboard was open; fitting to content and
            // dragging are restored.
            maxHeight = -1
            isFitToContents = true
            isDraggable = true
        }

        Log.d(logTag, "Keyboard closed - behavior restored")
    }

    /**
     * The scroll is delayed 200 ms and skipped if no scrollContainer is found.
     */
    private fun scrollToBottom() {
        Handler(Looper.getMainLooper()).postDelayed({
            val scrollView =
                mBinding.root.findViewById<ScrollView>(R.id.scrollContainer)
            scrollView?.fullScroll(View.FOCUS_DOWN)
        }, SCROLL_ANIMATION_DELAY)
    }

    private fun setupCommentFieldFocusHandler() {
        mBinding.etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Handler(Looper.getMainLooper()).postDelayed({
                    val scrollView =
                        mBinding.root.findViewById<ScrollView>(R.id.scrollContainer)
                    scrollView?.let {
                        val rect = IntArray(2)
                        mBinding.etComment.getLocationInWindow(rect)
                        // After 300 ms, scrolls so the field's window y position lands 300 px
                        // lower in the content, clamped at 0; a field at y 1200 scrolls to 900.
                        val targetY = maxOf(0, rect[1] - 300)
                        it.smoothScrollTo(0, targetY)
                    }
                }, 300)
            }
        }
    }

    /**
     * Argument keys read back in onAttach, plus keyboard tuning values: a fraction of screen
     * height, a height ratio and delays in milliseconds.
     */
    companion object {
        private const val EX_PRODUCT_NAME = "p_name"
        private const val EX_PRODUCT_ID = "p_id"
        private const val EX_PRODUCT_PRICE_CATEGORY = "p_price_category"
        private const val EX_PRODUCT_NAVIGATION_SOURCE = "p_navigation_source"
        private const val EX_PRODUCT_POSITION = "p_position"
        private const val EX_CONTEXT = "d_context"

        private const val KEYBOARD_THRESHOLD = 0.15f
        private const val BOTTOM_SHEET_HEIGHT_RATIO = 0.85f
        private const val SCROLL_ANIMATION_DELAY = 200L
        private const val KEYBOARD_ANIMATION_DELAY = 100L

        /**
         * Puts all arguments in the bundle, including the possibly null price category; the
         * resolver is set on the instance itself.
         */
        fun newInstance(
            productName: String,
            productId: String,
            priceCategory: String?,
            fromContext: CallContext,
            resolver: QuizDialogInteractionResolver,
            navigationSource: String,
            position: Int,
        ) = BottomDialogAddToCart().apply {
            arguments = Bundle().apply {
                putString(EX_PRODUCT_NAME, productName)
                putString(EX_PRODUCT_ID, productId)
                putString(EX_PRODUCT_PRICE_CATEGORY, priceCategory)
                putString(EX_PRODUCT_NAVIGATION_SOURCE, navigationSource)
                putInt(EX_PRODUCT_POSITION, position)
                putSerializable(EX_CONTEXT, fromContext)
            }
            quizDialogInteractionResolver = resolver
        }
    }
}
