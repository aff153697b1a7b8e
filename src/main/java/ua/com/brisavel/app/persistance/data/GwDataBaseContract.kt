/*
 * Lists the four DAO accessors that both Room databases implement. Callers can take either
 * database through this interface without knowing whether its data lives on disk or in memory.
 */
package ua.com.brisavel.app.persistance.data

import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressDao
import ua.com.brisavel.app.persistance.data.addresses.UserAddressDao
import ua.com.brisavel.app.persistance.data.cart.CartDiscountsDao
import ua.com.brisavel.app.persistance.data.cart.CartItemsDao

/**
 * The DAOs a LocalDataBaseSource works with, whichever database holds them.
 */
interface GwDataBaseContract {
    fun cartItemsDao(): CartItemsDao
    fun cartDiscountsDao(): CartDiscountsDao
    fun addressHistoryDao(): HistoryAddressDao
    fun userAddressDao(): UserAddressDao
}
