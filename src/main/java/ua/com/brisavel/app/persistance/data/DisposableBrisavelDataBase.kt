/*
 * Declares a second Room database with the same four entities as BrisavelDataBase, built in
 * memory. It exposes its DAOs through the same GwDataBaseContract, so a LocalDataBaseSource can
 * work on either database unchanged. getDisposableBrisavelDb returns one shared instance per
 * process.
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
 * Same tables as [BrisavelDataBase], kept in memory only: a cart being worked on apart from the
 * user's own (e.g. while an order is edited), gone with the process.
 */
@Database(
    entities = [CartItemEntity::class, CartDiscountEntity::class, HistoryAddressEntity::class, UserAddressEntity::class],
    version = 1, exportSchema = false
)
/**
 * Version 1 with schema export off. An in-memory database starts empty on each build, so there is
 * never an older stored schema to migrate.
 */
abstract class DisposableBrisavelDataBase : RoomDatabase(), GwDataBaseContract {
    abstract override fun cartItemsDao(): CartItemsDao
    abstract override fun cartDiscountsDao(): CartDiscountsDao
    abstract override fun addressHistoryDao(): HistoryAddressDao
    abstract override fun userAddressDao(): UserAddressDao

    companion object {
        @Volatile
        private var instance: DisposableBrisavelDataBase? = null

        fun getDisposableBrisavelDb(context: Context): DisposableBrisavelDataBase = instance ?: synchronized(this) {
            // inMemoryDatabaseBuilder takes no file name. Because the built instance is cached,
            // every caller reads and writes the same in-memory tables.
            instance ?: Room.inMemoryDatabaseBuilder(context, DisposableBrisavelDataBase::class.java).build().also { instance = it }
        }
    }
}
