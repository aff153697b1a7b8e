/*
 * Gives cart items, cart discounts, saved user addresses and an address history an asynchronous
 * interface over the database from the abstract dataBase property, which a subclass supplies. Most
 * methods create a MediatorLiveData, put the DAO work in a new Thread, pass both to
 * executeDatabaseOperation and return the LiveData at once. The worker later posts a SUCCESS
 * Resource, or the uncaught-exception handler posts ERROR. Two count and list readers return the
 * DAO's own LiveData instead. The single-product addToCart is the shared write path for the
 * comment, wish, user-list and stock-subscription setters, and each call starts its own thread, so
 * nothing orders two calls against each other.
 */
package ua.com.brisavel.app.repository.source

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status.ERROR
import ua.com.brisavel.app.model.enums.Status.SUCCESS
import ua.com.brisavel.app.model.utils.catalogsAsString
import ua.com.brisavel.app.persistance.data.GwDataBaseContract
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity
import ua.com.brisavel.app.persistance.data.cart.CartDiscountEntity
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.persistance.special.statefulIgnore
import ua.com.brisavel.app.ui.main.cart.CartViewModel
import ua.com.brisavel.app.utils.toJson

/**
 * The MediatorLiveData objects made here get no added sources; they serve only as holders that a
 * worker thread fills through postValue, so observers receive the value on the main thread.
 */
abstract class LocalDataBaseSource {

    /**
     * Every DAO used below is fetched from this property at each use, on the worker thread.
     */
    abstract val dataBase: GwDataBaseContract

    /**
     * A null mode and any mode other than EXPRESS_PICKUP both fall through to the unfiltered
     * query.
     */
    fun getCartItems(cartMode: CartViewModel.Mode? = null): MediatorLiveData<Resource<List<CartItemEntity>>> {
        val data = MediatorLiveData<Resource<List<CartItemEntity>>>()
        executeDatabaseOperation(Thread {
            cartMode?.let {
                when (it) {
                    CartViewModel.Mode.EXPRESS_PICKUP -> {
                        data.postValue(Resource(SUCCESS, dataBase.cartItemsDao().getExpressItems(), null))
                        // Leaves the thread body here so that the full list is not posted after
                        // the express list.
                        return@Thread
                    }
                    else -> { }
                }
            }

            data.postValue(Resource(SUCCESS, dataBase.cartItemsDao().getAll(), null))
        }, data)
        return data
    }

    /**
     * Same threading and Resource handling as getCartItems, but it reads through getAllRaw and
     * takes no mode.
     */
    fun getRawCartItems(): MediatorLiveData<Resource<List<CartItemEntity>>> {
        val data = MediatorLiveData<Resource<List<CartItemEntity>>>()
        executeDatabaseOperation(Thread {
            data.postValue(Resource(SUCCESS, dataBase.cartItemsDao().getAllRaw(), null))
        }, data)
        return data
    }

    /**
     * Returned as-is from the DAO, with no thread and no Resource wrapper added here, so errors
     * are not turned into ERROR values by this class.
     */
    fun getLiveCartItems(): LiveData<List<CartItemEntity>> {
        return dataBase.cartItemsDao().getAllInLiveMode()
    }

    fun getCartItemsCount(): LiveData<Int> {
        return dataBase.cartItemsDao().getCartItemsCount()
    }

    /**
     * Runs the count query once on a worker thread and posts it once; unlike getCartItemsCount, it
     * does not follow later changes to the table.
     */
    fun getCartPreOrderItemsCount(): LiveData<Resource<Int>> {
        val data = MediatorLiveData<Resource<Int>>()
        executeDatabaseOperation(Thread {
            data.postValue(Resource.success(dataBase.cartItemsDao().getPreOrderItemsCount()))
        }, data)
        return data
    }

    fun getCartAllItemsCount(): LiveData<Resource<Int>> {
        val data = MediatorLiveData<Resource<Int>>()
        executeDatabaseOperation(Thread {
            data.postValue(Resource.success(dataBase.cartItemsDao().getAllCartItemsCount()))
        }, data)
        return data
    }

    fun getCartItemByProductId(productId: String): MediatorLiveData<Resource<CartItemEntity>> {
        val data = MediatorLiveData<Resource<CartItemEntity>>()
        executeDatabaseOperation(Thread {
            data.postValue(Resource(SUCCESS, dataBase.cartItemsDao().getCartItemByProductId(productId), null))
        }, data)
        return data
    }

    /**
     * No LiveData is returned, so the caller cannot tell when the update finishes, and a failure
     * only reaches the log.
     */
    fun updateCartItemSilently(cartItemEntity: CartItemEntity) {
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().update(cartItemEntity)
        })
    }

    fun updateCartItem(cartItemEntity: CartItemEntity): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().update(cartItemEntity)
            data.postValue(Resource.success(true))
        }, data)
        return data
    }

    /**
     * Posts a plain true once the update returns; because no Resource is involved, the logging
     * overload of executeDatabaseOperation is used.
     */
    fun updateCartItemCount(productId: String, count: Double): MediatorLiveData<Boolean> {
        val data = MediatorLiveData<Boolean>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().updateItemCount(productId, count)
            data.postValue(true)
        })
        return data
    }

    fun updateCartItemComment(productId: String, comment: String): MediatorLiveData<Boolean> {
        val data = MediatorLiveData<Boolean>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().updateItemComment(productId, comment)
            data.postValue(true)
        })
        return data
    }

    fun updateCartItemAlternativeFlag(productId: String, flag: Boolean): MediatorLiveData<Boolean> {
        val data = MediatorLiveData<Boolean>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().updateItemAlternativeFlag(productId, flag)
            data.postValue(true)
        })
        return data
    }

    fun deleteItemFromCart(productId: String): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().delete(productId)
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    /**
     * Deletes one id per DAO call; an empty list posts SUCCESS without touching the database. If
     * one delete throws, the earlier ones stay done and ERROR is posted instead.
     */
    fun deleteItemsFromCart(ids: List<String>): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            ids.forEach {
                dataBase.cartItemsDao().delete(it)
            }
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    fun deleteAllCartItems(): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().clearUserVisibleCart()
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    fun deleteAllDiscounts(): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.cartDiscountsDao().deleteAll()
            data.postValue(Resource(SUCCESS, true, null))
        })
        return data
    }

    /**
     * Each Discount becomes one row holding its amount, with its title stored as the description.
     * Rows are inserted one at a time, and existing rows are not cleared first.
     */
    fun saveDiscounts(discounts: List<Discount>): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            discounts
                    .map { CartDiscountEntity(amount = it.amount, description = it.title) }
                    .forEach {
                        dataBase.cartDiscountsDao().insert(it)
                    }
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    fun getCartDiscounts(): MediatorLiveData<Resource<List<CartDiscountEntity>>> {
        val data = MediatorLiveData<Resource<List<CartDiscountEntity>>>()
        executeDatabaseOperation(Thread {
            data.postValue(Resource(SUCCESS, dataBase.cartDiscountsDao().getAll(), null))
        }, data)
        return data
    }

    fun isProductAlreadyInCart(product: Product): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            // Throws when product.id is null; the thread handler then posts ERROR instead of a
            // result.
            val isInCart = dataBase.cartItemsDao().getCountByProductId(product.id!!) > 0
            data.postValue(Resource(SUCCESS, isInCart, null))
        }, data)
        return data
    }

    /**
     * Removes cart items first and then discounts; if the first step throws, the discounts stay
     * and ERROR is posted.
     */
    fun forceDeleteAllData(): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.cartItemsDao().forceDeleteAllData()
            dataBase.cartDiscountsDao().deleteAll()
            data.postValue(Resource.success(true))
        }, data)
        return data
    }

    /**
     * Products whose allowToOrder is false or null are skipped. Example: for three products where
     * one has allowToOrder null, only two are looked up or inserted.
     */
    fun addToCart(list: List<Product>): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            list.filter { product -> product.allowToOrder == true }
                .forEach { product ->
                if (dataBase.cartItemsDao().getCartItemByProductIdOrNull(product.id!!) != null) {
                    // Takes effect only when a row for the product already exists; a row found
                    // with a count above zero is left unchanged.
                    val alreadyInCart = dataBase.cartItemsDao().getCountByProductId(product.id!!) > 0
                    val cartItem = dataBase.cartItemsDao().getCartItemByProductId(product.id!!)
                    // A stored item with zero count is restored with the default count
                    if (!alreadyInCart) {
                        dataBase.cartItemsDao()
                                .update(cartItem.apply {
                                    quiz = product.cartQuiz
                                    comment = product.cartComment
                                    // A pieced item starts at 1.0 and any other item at 0.1; the
                                    // new-row branch below uses the same rule.
                                    count = if (product.piecedItem) 1.0 else 0.1
                                    inWishList = product.inWishList
                                    subscribedOnStock = (product.subscribedOnStock ?: false)
                                })
                    }
                } else {
                    // A product with no row yet is copied into a new entity, with empty strings,
                    // 0.0, 0 or false substituted for null product fields.
                    dataBase.cartItemsDao().insert(CartItemEntity(
                        sku = product.sku,
                        price = product.price,
                        hasQuiz = product.hasQuiz,
                        count = if (product.piecedItem) 1.0 else 0.1,
                        description = product.description ?: "",
                        productId = product.id!!,
                        imageUrl = product.getImageUrl(),
                        name = product.shortDescription ?: "",
                        _displayPrice = product._displayPrice,
                        priceCategory = product.priceCategory,
                        unit = product.unit ?: "",
                        _displayUnit = product._displayUnit,
                        volume = product.volume,
                        piecedItem = product.piecedItem,
                        availableCount = product.availableCount ?: 0.0,
                        catalogs = product.catalogsAsString(),
                        firstCatalog = product.catalogsWithTitles?.firstOrNull()?.catalog,
                        productClass = product.productClass,
                        lowLevelClass = product.lowLevelClass,
                        topLevelClass = product.topLevelClass,
                        inWishList = product.inWishList,
                        usersLists = product.userWishLists?.let { UserWishListsDbSaveObject(it).toJson() },
                        subscribedOnStock = (product.subscribedOnStock ?: false),
                        preOrder = product.preOrder ?: false,
                        catalogCode = product.catalogCode ?: 0,
                        specificPrice = product.specificPrice,
                        displaySpecificPrice = product._displaySpecificPrice,
                        express = product.express ?: false
                    ))
                }
            }
            // Reached only after every filtered product has been handled; a null product id
            // partway through leaves earlier products written and posts ERROR instead.
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    /**
     * Each StatefulField carries one optional change. The parameters left at statefulIgnore() are
     * passed along with the rest, and the letIfRequired calls below decide which closure runs.
     */
    fun addToCart(product: Product, comment: StatefulField<String> = statefulIgnore(),
                  count: StatefulField<Double> = statefulIgnore(), quiz: StatefulField<String> = statefulIgnore(),
                  wish: StatefulField<Boolean> = statefulIgnore(), userLists: StatefulField<String> = statefulIgnore(),
                  stockSubscription: StatefulField<Boolean> = statefulIgnore()): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            // The existence check chooses between updating the stored row and inserting a new one
            // built from the product.
            if (dataBase.cartItemsDao().getCartItemByProductIdOrNull(product.id!!) != null) {
                val cartItem = dataBase.cartItemsDao()
                        .getCartItemByProductId(product.id!!)
                        .apply {
                            // Each closure gets the fetched entity, and the whole entity is
                            // written back afterwards in one update.
                            quiz.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x1(this))
                            comment.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x2(this))
                            count.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x3(this))
                            wish.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x4(this))
                            userLists.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x5(this))
                            stockSubscription.letIfRequired(LocalDataBaseSourceAddToCartClosure2x7x6(this))
                        }
                dataBase.cartItemsDao().update(cartItem)
            } else {
                // Each AtomicReference is a holder that a closure may overwrite; the value it was
                // created with is what gets stored when the closure leaves it alone.
                val commentFromProduct = AtomicReference<String?>("")
                comment.letIfRequired(LocalDataBaseSourceAddToCartClosure2x1(commentFromProduct))
                val quizFromProduct = AtomicReference<String?>("")
                // This holder has no starting value, so quizResultTime stays null unless the quiz
                // closure sets it.
                val quizFromProductId = AtomicReference<Long?>()
                quiz.letIfRequired(LocalDataBaseSourceAddToCartClosure2x2(quizFromProduct, quizFromProductId))
                // Unlike the list addToCart, a new row made here starts with a count of 0.0 unless
                // the count field supplies one, and the !! below requires that this holder never
                // ends up null.
                val countFromProduct = AtomicReference<Double?>(0.0)
                count.letIfRequired(LocalDataBaseSourceAddToCartClosure2x3(countFromProduct))
                // The !! reads of this holder and of the subscription holder further down throw
                // when a closure leaves null in it; the thread handler then posts ERROR and no row
                // is inserted.
                val inWishListFlag = AtomicReference<Boolean?>(false)
                wish.letIfRequired(LocalDataBaseSourceAddToCartClosure2x4(inWishListFlag))
                val userWishList = AtomicReference<String?>("")
                userLists.letIfRequired(LocalDataBaseSourceAddToCartClosure2x5(userWishList))
                val subscribedOnStock = AtomicReference<Boolean?>(false)
                stockSubscription.letIfRequired(LocalDataBaseSourceAddToCartClosure2x6(subscribedOnStock))
                dataBase.cartItemsDao().insert(CartItemEntity(
                    sku = product.sku,
                    price = product.price,
                    comment = commentFromProduct.get(),
                    quiz = quizFromProduct.get(),
                    quizResultTime = quizFromProductId.get(),
                    hasQuiz = product.hasQuiz,
                    count = countFromProduct.get()!!,
                    description = product.description ?: "",
                    productId = product.id!!,
                    imageUrl = product.getImageUrl(),
                    name = product.shortDescription ?: "",
                    _displayPrice = product._displayPrice,
                    priceCategory = product.priceCategory,
                    unit = product.unit ?: "",
                    _displayUnit = product._displayUnit,
                    volume = product.volume,
                    piecedItem = product.piecedItem,
                    availableCount = product.availableCount ?: 0.0,
                    catalogs = product.catalogsAsString(),
                    firstCatalog = product.catalogsWithTitles?.firstOrNull()?.catalog,
                    productClass = product.productClass,
                    lowLevelClass = product.lowLevelClass,
                    topLevelClass = product.topLevelClass,
                    inWishList = inWishListFlag.get()!!,
                    usersLists = userWishList.get(),
                    subscribedOnStock = subscribedOnStock.get()!!,
                    preOrder = product.preOrder ?: false,
                    catalogCode = product.catalogCode ?: 0,
                    specificPrice = product.specificPrice,
                    displaySpecificPrice = product._displaySpecificPrice,
                    express = product.express ?: false
                ))
            }
            // Posted for both branches; the caller cannot tell whether a row was updated or
            // inserted.
            data.postValue(Resource(SUCCESS, true, null))
        }, data)
        return data
    }

    /**
     * Changes only the comment through addToCart; for a product with no row, this inserts a new
     * cart row instead.
     */
    fun changeComment(product: Product, comment: StatefulField<String>): MediatorLiveData<Resource<Boolean>> =
            addToCart(product, comment = comment)

    fun changeWishListFlag(product: Product, wish: StatefulField<Boolean>): MediatorLiveData<Resource<Boolean>> =
            addToCart(product, wish = wish)

    fun changeUserListsString(product: Product, usersWishLists: StatefulField<String>): MediatorLiveData<Resource<Boolean>> =
            addToCart(product, userLists = usersWishLists)

    /**
     * Sets one flag value on each listed id, one DAO call per id; an empty list posts SUCCESS with
     * no database call.
     */
    fun pkgUpdateWishListFlag(ids: List<String>, flag: Boolean): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            ids.forEach { id ->
                dataBase.cartItemsDao().updateWishFlag(id, flag)
            }
            data.postValue(Resource.success(true))
        }, data)
        return data
    }

    fun changeSubscribedOnStockFlag(product: Product, subscribed: StatefulField<Boolean>): MediatorLiveData<Resource<Boolean>> =
            addToCart(product, stockSubscription = subscribed)

    /**
     * Replaces the stored set: the table is cleared before the inserts, so an empty list leaves it
     * empty. If an insert throws, the rows inserted before it stay and ERROR is posted.
     */
    fun saveUserAddresses(list: List<UserAddressEntity>): LiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            dataBase.userAddressDao().clearAll()
            list.forEach {
                dataBase.userAddressDao().insert(it)
            }
            data.postValue(Resource.success(true))
        }, data)
        return data
    }

    fun getUserAddresses(): LiveData<Resource<List<UserAddressEntity>>> {
        val data = MediatorLiveData<Resource<List<UserAddressEntity>>>()
        executeDatabaseOperation(Thread {
            val result = dataBase.userAddressDao().getAll()
            data.postValue(Resource.success(result))
        }, data)
        return data
    }

    /**
     * Keeps a short history: a new entry drops the oldest one once three or more are stored, and
     * entries with the same address and coordinates are replaced rather than duplicated.
     */
    fun saveHistoryAddress(address: HistoryAddressEntity): LiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        executeDatabaseOperation(Thread {
            val addresses = dataBase.addressHistoryDao().getAll()
            // Example: with three stored entries, the oldest by timestamp is deleted, leaving two;
            // the insert below brings the count back to three.
            if (addresses.size > 2) {
                val oldest = addresses.minByOrNull { it.timestamp }
                oldest?.let {
                    dataBase.addressHistoryDao().delete(it)
                }
            }

            // Runs after the oldest-entry removal, so when the new address matches a remaining
            // entry, both are deleted and the table ends with one fewer entry than before.
            dataBase.addressHistoryDao().getSameAddresses(address.address, address.lat, address.lng).forEach {
                dataBase.addressHistoryDao().delete(it)
            }

            // Inserted last, so the new entry can never be removed as the oldest or as a duplicate
            // of itself.
            dataBase.addressHistoryDao().insert(address)
            data.postValue(Resource.success(true))
        }, data)
        return data
    }

    fun getHistoryAddresses(): LiveData<Resource<List<HistoryAddressEntity>>>  {
        val data = MediatorLiveData<Resource<List<HistoryAddressEntity>>>()
        executeDatabaseOperation(Thread {
            val result = dataBase.addressHistoryDao().getAll()
            data.postValue(Resource.success(result))
        }, data)
        return data
    }

    /**
     * A failure to start the thread, or an exception thrown by its body, is turned into an ERROR
     * Resource here. The body runs afterwards on its own thread, outside this try block.
     */
    private fun <T> executeDatabaseOperation(thread: Thread, liveData: MediatorLiveData<Resource<T>>) {
        try {
            // The handler is installed before start(), so an exception thrown at any point in the
            // thread body goes through it. A Throwable that is not an Exception is wrapped in a
            // new Exception.
            thread.setUncaughtExceptionHandler { _, e ->
                liveData.postValue(Resource(ERROR, null, e as? Exception ?: Exception(e)))
            }
            // Each caller builds a fresh Thread, so start() is called only once per thread object.
            thread.start()
        } catch (e: Exception) {
            liveData.postValue(Resource(ERROR, null, e))
        }
    }

    /**
     * This overload is for callers whose LiveData is not of type Resource, so a failure to start
     * the thread, or an exception thrown by its body, is only logged and nothing is posted.
     */
    private fun executeDatabaseOperation(thread: Thread) {
        try {
            // Like the Resource overload, the handler is set before start() so that failures in
            // the thread body reach this log.
            thread.setUncaughtExceptionHandler { _, e ->
                Log.d("DefaultLocalDataBaseSource", "Error running thread", e)
            }
            thread.start()
        } catch (e: Exception) {
            Log.d("DefaultLocalDataBaseSource", "Error running thread", e)
        }
    }

}
