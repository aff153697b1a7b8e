/*
 * Builds the add-to-cart dialog's view of one product by combining the product, its local cart
 * entry, the product quiz and the user's saved quiz answers into one model. applyArguments starts
 * loadProduct, which observes getProduct until it completes and writes the result into the State
 * LiveData. getProduct chains MediatorLiveData stages: product, then cart item, then product quiz,
 * then saved quiz. Each later stage is added inside the previous stage's success branch. The app
 * mode kept in State picks the billing repository used for cart operations, and decides whether
 * getSavedQuiz compares local answers with the remote copy.
 */
package ua.com.brisavel.app.ui.quiz

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.QuizResultResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.ui.quiz.data.ProductCartCombinedModel
import ua.com.brisavel.app.ui.quiz.util.QuizUtil
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.toJson

/**
 * Two billing repositories are injected, but callers never pick one directly: every cart call goes
 * through mBilling, which chooses by the current app mode.
 */
class AddToCartViewModel @Inject constructor(
        private val mReporter: Reporter,
        private var mRegularBillingRepository: BillingRepository,
        private var mDisposableBillingRepository: DisposableBillingRepository,
        internal val mData: DataRepository,
        private val mScopes: Scopes
): BaseMvvmViewModel() {

    /**
     * combinedProduct stays null until a product load succeeds; appMode is fixed when the view
     * model is built and is carried over by every copy.
     */
    data class State(

            val combinedProduct: ProductCartCombinedModel? = null,

            val appMode: Scopes.AppModeScope.AppMode
    )

    /**
     * The initial value is never null, which the !! reads in mode and loadProduct rely on; the
     * AppMode scope is opened here if it is not open yet.
     */
    private val mState: MutableLiveData<State> = MutableLiveData(State(
            appMode = mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode
    ))

    /**
     * Exposed as read-only LiveData, so only this view model writes state.
     */
    fun state(): LiveData<State> { return mState }

    // Command Processor
    internal val mCommands = ViewCommandProcessor<BottomDialogAddToCart>()
    /**
     * Commands queued in mCommands reach the dialog only while the owner's lifecycle allows
     * observation.
     */
    fun observeCommands(owner: LifecycleOwner, view: BottomDialogAddToCart) { mCommands.observe(owner, view) }
    /**
     * Loads without a finish callback, so the only visible result is the State update.
     */
    fun applyArguments(productId: String, productPriceCategory: String?) {
        loadProduct(productId, productPriceCategory)
    }

    /**
     * Option Add Product to Cart
     */
    fun addToCart(
            product: Product,
            comment: StatefulField<String>,
            count: StatefulField<Double>,
            quiz: StatefulField<String>
    ): LiveData<Resource<Boolean>> = mBilling.addToCart(product, comment, count, quiz)

    /**
     * Option Remove Product from Cart (By ProductId)
     */
    fun removeFromCart(product: Product): MediatorLiveData<Resource<Boolean>> {
        // The analytics event is logged before the id check, so a product with a null id is still
        // logged and then throws on the !! below.
        logRemoveItemFirebaseEvent(product)
        return mBilling.deleteItemFromCart(product.id!!)
    }

    /**
     * Get Local Cart Item By Product Id and Get Quiz Fields With Saved Data Per Product
     */
    internal fun loadProduct(
            productId: String,
            productPriceCategory: String?,
            finishCallback: (() -> Unit)? = null
    ) = getProduct( productId, productPriceCategory ).observeUntilComplete(
            observer = { resource ->
                when( resource.status ) {
                    // Loading, or any other non-terminal status, falls to the empty else branch
                    // and changes nothing.
                    Status.SUCCESS -> {

                        // The callback runs before the state is updated, so code inside it still
                        // sees the previous combinedProduct.
                        finishCallback?.invoke()

                        // copy keeps appMode and replaces only the combined model.
                        mState.value = mState.value!!.copy( combinedProduct = resource.data )
                    }
                    Status.ERROR -> {
                        // On error a coroutine is started in viewModelScope with a closure built
                        // from the same product id and price category; it is cancelled when the
                        // view model is cleared.
                        viewModelScope.launch(
                                block = AddToCartViewModelLoadProductClosure1x1(this@AddToCartViewModel, productId, productPriceCategory)
                        )
                    }
                    else -> { }
                }
            }
    )

    /**
     * Function, which apply logic with quiz choose. Quiz attached to the product.
     *
     * Strategy - get quiz and the local entity => merge
     */
    private fun getProduct(
            productId: String,
            productPriceCategory: String?
    ): LiveData<Resource<ProductCartCombinedModel>> {
        // A single mediator collects every stage, so observers see only the final success or the
        // first error.
        val result = MediatorLiveData<Resource<ProductCartCombinedModel>>()

        // The product stage comes first, because the later stages need the loaded product and the
        // cart entry.
        result.addSourceAndConsumeRawResult(mData.getProduct(productId, productPriceCategory), result) getProductResource@ { productResource ->
            when( productResource.status ) {
                Status.SUCCESS -> {
                    // A SUCCESS status is assumed to carry a product; null data throws here.
                    val product = productResource.data!!

                    result.addSourceAndConsumeRawResult(mBilling.getLocalCartItemByProductId(productId), result) cartItemResource@ { cartItemResource ->
                        when( cartItemResource.status ) {
                            Status.SUCCESS -> {
                                // May be null when the product is not in the cart; getSavedQuiz
                                // handles that case.
                                val cartItemEntity = cartItemResource.data

                                // The quiz stage does not check status: an error or missing quiz
                                // gives null data and an empty mapped quiz, and the chain goes on.
                                result.addSourceAndConsumeRawResult(mData.getProductQuiz(productId), result) getQuizResource@ { quizResource ->
                                    val mappedQuiz: ArrayList<QuestionBaseItem> = ArrayList()

                                    val quiz = quizResource.data
                                    quiz?.let {
                                        mappedQuiz.addAll(
                                                QuizUtil.ApiResponseHelper.transformApiResponseToApplicationQuizModel(quiz)
                                        )
                                    }

                                    // getSavedQuiz reports success on every path, including remote
                                    // errors, so this stage always ends in a combined model.
                                    result.addSourceAndConsumeRawResult(getSavedQuiz(cartItemEntity, productId), result) getSavedQuizResource@ { savedQuizResource ->
                                        val savedQuiz = savedQuizResource.data

                                        // Pass cart item into the further chain
                                        result.value = Resource.success(ProductCartCombinedModel(
                                                product = product,
                                                cartItem = cartItemEntity,
                                                originalQuiz = quizResource.data,
                                                appQuiz = mappedQuiz,
                                                savedQuizResult = savedQuiz?.let {
                                                    // Saved answers are passed on as JSON text, or null
                                                    // when there are none.
                                                    it.toJson(true)
                                                }
                                        ))
                                    }
                                }
                            }
                            Status.ERROR -> {
                                // A generic exception is used when the failed resource carries
                                // none, so observers always get a non-null error.
                                result.value = Resource.error(cartItemResource.error ?: RuntimeException("Error"))
                            }
                            else -> { }
                        }
                    }
                }
                Status.ERROR -> {
                    result.value = Resource.error(productResource.error ?: RuntimeException("Error"))
                }
                else -> { }
            }
        }

        return result
    }

    /**
     * Function get saved Quiz
     */
    internal fun getSavedQuiz(
            cartItemEntity: CartItemEntity?,
            productId: String
    ): LiveData<Resource<Quiz>> {
        // This method only posts SUCCESS, with a null quiz when nothing is found, so errors never
        // stop getProduct's chain.
        val result = MediatorLiveData<Resource<Quiz>>()

        // Init saved quiz answer
        val quiz = QuizUtil.quizFromString( cartItemEntity?.quiz )

        // Only REGULAR mode checks the remote copy of the answers; EXPRESS_PICKUP and ORDER_EDIT
        // use the local entry alone.
        when( mode ) {
            Scopes.AppModeScope.AppMode.REGULAR -> {

                // Check if local item exists
                when {
                    // With no cart entry there is no local answer or timestamp, so the remote
                    // result is used as it is.
                    cartItemEntity == null -> {
                        mReporter.appAction("getSavedQuiz -> cartItemEntity is null", logTag)
                        mReporter.appAction("getting remote quiz result and use it", logTag)
                        mData.getUserQuiz(productId).observeUntilComplete(
                                observer = { mwResource ->
                                    when( mwResource.status ) {
                                        Status.SUCCESS -> {
                                            val mwQuiz: QuizResultResponse? = mwResource.data
                                            when {
                                                // A missing remote result means the user has no
                                                // saved answers.
                                                mwQuiz == null -> {
                                                    mReporter.appAction("getSavedQuiz[0] -> getUserQuiz -> response is null", logTag)
                                                    result.value = Resource.success(null)
                                                }
                                                else -> {
                                                    mReporter.appAction("getSavedQuiz[0] -> getUserQuiz -> response exists", logTag)
                                                    result.value = Resource.success(mwQuiz.quizDto)
                                                }
                                            }
                                        }
                                        Status.ERROR -> {
                                            mReporter.appAction("getSavedQuiz[0] -> getUserQuiz -> ERROR", logTag)
                                            // A remote failure is treated the same as no saved
                                            // answers, so the dialog still opens.
                                            result.value = Resource.success(null)
                                        }
                                        else -> { }
                                    }
                                }
                        )
                    }
                    else -> {
                        // Check remote quiz result time and local
                        mReporter.appAction("getting remote quiz result and merge with local one", logTag)
                        // With both copies possibly present, the newer one wins.
                        mData.getUserQuiz(cartItemEntity.productId).observeUntilComplete(
                                observer = { mwResource ->
                                    when( mwResource.status ) {
                                        Status.SUCCESS -> {
                                            val mwQuiz: QuizResultResponse? = mwResource.data
                                            when {
                                                mwQuiz == null -> {
                                                    mReporter.appAction("getSavedQuiz[1] -> getUserQuiz -> quiz is null", logTag)
                                                    result.value = Resource.success(quiz)
                                                }
                                                else -> {

                                                    // An unparsable remote date becomes 0, so the remote
                                                    // copy can then never be newer than the local one.
                                                    val mwQuizTime = try {
                                                        // The pattern expects milliseconds and an offset or
                                                        // Z; parsing uses the last known app locale.
                                                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX", I18n.lastKnownLocale)
                                                        ZonedDateTime.parse(mwQuiz.date, formatter).toEpochSecond()
                                                    } catch (e: Exception) {
                                                        mReporter.appAction("getSavedQuiz[1] -> getUserQuiz -> quiz date incorrect", logTag)
                                                        Log.e(logTag, "Error parsing date", e)

                                                        0L
                                                    }

                                                    // A local entry without a result time counts as 0.
                                                    val localQuizTime = cartItemEntity.quizResultTime ?: 0L

                                                    mReporter.appAction("localQuizTime: $localQuizTime mwQuizTime: $mwQuizTime", logTag)

                                                    when {
                                                        // Strictly greater wins: remote 500 against local
                                                        // 400 picks remote, while 400 against 400 keeps
                                                        // local, so on a tie local wins.
                                                        mwQuizTime > localQuizTime -> {
                                                            mReporter.appAction("getSavedQuiz[1] -> mwQuiz has higher priority", logTag)
                                                            result.value = Resource.success(mwQuiz.quizDto)
                                                        }
                                                        else -> {
                                                            mReporter.appAction("getSavedQuiz[1] -> localQuiz has higher priority", logTag)
                                                            result.value = Resource.success(quiz)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // A remote failure here keeps the local answers.
                                        Status.ERROR -> {
                                            mReporter.appAction("getSavedQuiz[1] -> getUserQuiz -> ERROR", logTag)
                                            result.value = Resource.success(quiz)
                                        }
                                        else -> { }
                                    }
                                }
                        )
                    }
                }
            }
            else -> {
                // Non-REGULAR modes never call getUserQuiz.
                result.value = Resource.success(quiz)
            }
        }

        return result
    }

    // State

    private val mode: Scopes.AppModeScope.AppMode; get() = mState.value!!.appMode

    // Scope

    // Billing repository matching the current app mode
    internal val mBilling: AbstractBillingRepository get() = when( mode ) {
        Scopes.AppModeScope.AppMode.REGULAR, Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
        // ORDER_EDIT sends cart operations to the disposable repository, so edits stay separate
        // from the regular cart.
        Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
    }
}
