/*
 * Declares the persistent Room database with the cart item, cart discount, address history and
 * user address tables. It hands out its DAOs through GwDataBaseContract, so code written against
 * that interface can use this database. getBrisavelDb keeps a single instance per process, backed
 * by the file brisavel.db.
 */
package ua.com.brisavel.app.persistance.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressDao
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.persistance.data.addresses.UserAddressDao
import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity
import ua.com.brisavel.app.persistance.data.cart.CartDiscountEntity
import ua.com.brisavel.app.persistance.data.cart.CartDiscountsDao
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.cart.CartItemsDao

/**
 * The app's own data: the cart, its discounts and the user's addresses.
 */
@Database(
    entities = [CartItemEntity::class, CartDiscountEntity::class, HistoryAddressEntity::class, UserAddressEntity::class],
    version = 1, exportSchema = false
)
abstract class BrisavelDataBase : RoomDatabase(), GwDataBaseContract {
    abstract override fun cartItemsDao(): CartItemsDao
    abstract override fun cartDiscountsDao(): CartDiscountsDao
    abstract override fun addressHistoryDao(): HistoryAddressDao
    abstract override fun userAddressDao(): UserAddressDao

    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: BrisavelDataBase? = null

        fun getBrisavelDb(context: Context): BrisavelDataBase = instance ?: synchronized(this) {
            // Checked again inside the lock because two threads can both see null outside it; only
            // the first one in builds the database.
            instance ?: Room.databaseBuilder(context, BrisavelDataBase::class.java, "brisavel.db").build().also { instance = it }
        }
    }
}
