/*
 * Implements the cart item data access interface on a Room database for one SQLite table,
 * cart_item, whose forty columns map one-to-one onto CartItemEntity. The constructor builds one
 * insert adapter, one full-row update adapter and eight reusable fixed statements. Each write
 * method runs its adapter or statement inside a transaction and releases it in a finally block.
 * Read methods bind arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild entities
 * through one 40-argument constructor, so column lists, bind indexes and constructor order must
 * all change together. delete(productId) only zeroes count and keeps the row; rows leave the table
 * through clearAll or forceDeleteAllData.
 */
package ua.com.brisavel.app.persistance.data.cart;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The class is final and keeps no mutable state of its own beyond the database reference and
 * prepared statements created in the constructor. Every call therefore goes through the one
 * RoomDatabase passed in, using its transactions, its connection and its invalidation tracker. The
 * suppression covers warnings from the raw and older Room helper types this class calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemsDao_BrisavelDataBase_Impl implements CartItemsDao {
    // The database every query, transaction and LiveData in this class runs against. It is set
    // once in the constructor and never replaced, so a DAO instance must not outlive the database
    // it was built for.
    private final RoomDatabase __db;

    // Compiled "INSERT OR ABORT" for a whole CartItemEntity, used by insert and insertAll. Its
    // bind method fills all forty placeholders in the exact order of the column list in
    // createQuery, so adding or reordering a column means editing both places together.
    private final EntityInsertionAdapter<CartItemEntity> __insertionAdapterOfCartItemEntity;

    // Compiled full-row update that finds the target row by the id column. It is used only by
    // update(cartItem) and rewrites every column of that row, including ones the caller did not
    // mean to change, from the entity it is given.
    private final EntityDeletionOrUpdateAdapter<CartItemEntity> __updateAdapterOfCartItemEntity;

    // The eight SharedSQLiteStatement fields below each wrap one fixed SQL string. acquire() hands
    // out a compiled statement, reusing the cached one when no other caller holds it, and
    // release() returns it. Each method here releases in a finally block so the cached statement
    // stays available for the next call.
    private final SharedSQLiteStatement __preparedStmtOfUpdateWishFlag;

    // Sets count for every row with a given productId. The column is a double, so quantities such
    // as 0.5 can be stored; any value of 0.0 or below hides the row from getAll, getExpressItems
    // and the counting queries.
    private final SharedSQLiteStatement __preparedStmtOfUpdateItemCount;

    // Sets comment for every row with a given productId. The comment decides whether a zero-count
    // row survives clearAll, so writing null or an empty string here makes such a row deletable.
    private final SharedSQLiteStatement __preparedStmtOfUpdateItemComment;

    // Sets alternativeFlag, stored as 1 or 0, for every row with a given productId. No other
    // column is touched.
    private final SharedSQLiteStatement __preparedStmtOfUpdateItemAlternativeFlag;

    // Despite the field name this statement is an UPDATE, not a DELETE: it zeroes count and
    // empties quiz for a productId and leaves the row in the table with its comment and other
    // data.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Zeroes count on every row with no WHERE clause, emptying the cart as getAll sees it while
    // keeping all rows, comments and flags.
    private final SharedSQLiteStatement __preparedStmtOfClearUserVisibleCart;

    // The only statement here that removes rows selectively: a row goes only when its count is
    // exactly 0.0 and its comment is NULL or empty.
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    // Deletes every row of cart_item with no condition, including rows that still have a positive
    // count or a comment.
    private final SharedSQLiteStatement __preparedStmtOfForceDeleteAllData;

    // Only stores the database and creates adapter objects; no SQL is compiled here. Each
    // createQuery below is called when its statement is first acquired, so a syntax error in one
    // of the strings shows up on the first call of the method that uses it, not at construction.
    public CartItemsDao_BrisavelDataBase_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartItemEntity = new EntityInsertionAdapter<CartItemEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo
                // that statement, and the caller's transaction is then rolled back. nullif(?, 0)
                // stores NULL in id when the bound id is 0. For an INTEGER PRIMARY KEY column
                // SQLite then picks the next rowid, so an entity built with id 0 gets a fresh key,
                // while a nonzero id is stored as given. For example, inserting id 0 twice yields
                // two rows; inserting id 7 twice aborts the second insert.
                return "INSERT OR ABORT INTO `cart_item` (`id`,`sku`,`amount`,`comment`,`quiz`,`hasQuiz`,`quizResultTime`,`commonDiscountAmount`,`commonDiscountPercent`,`count`,`description`,`discountAmount`,`discountPercent`,`productId`,`imageUrl`,`loyaltyDiscount`,`name`,`price`,`catalogs`,`firstCatalog`,`productClass`,`lowLevelClass`,`topLevelClass`,`priceCategory`,`roundUpAmount`,`unit`,`volume`,`alternativeFlag`,`piecedItem`,`availableCount`,`_displayUnit`,`_displayPrice`,`inWishList`,`usersLists`,`subscribedOnStock`,`preOrder`,`catalogCode`,`specificPrice`,`displaySpecificPrice`,`express`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final CartItemEntity value) {
                // Placeholder 1 feeds nullif(?, 0) in the insert string, so the value 0 here
                // becomes NULL in the table rather than a literal zero id.
                stmt.bindLong(1, value.getId());
                // Nullable String columns are bound as SQL NULL when the getter returns null,
                // never as an empty string. Reads turn NULL back into null, so a null sku survives
                // a write and read unchanged.
                if (value.getSku() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSku());
                }
                // amount is a primitive double, so it has no null case and is always bound
                // directly; the same holds for every other bindDouble of a primitive getter below.
                stmt.bindDouble(3, value.getAmount());
                if (value.getComment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getComment());
                }
                if (value.getQuiz() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getQuiz());
                }
                // SQLite has no boolean type, so true is written as 1 and false as 0. The read
                // methods turn any nonzero integer back into true.
                final int _tmp = value.getHasQuiz() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // quizResultTime is a boxed Long, so it can be absent; null is stored as NULL and
                // a present value as a 64-bit integer.
                if (value.getQuizResultTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getQuizResultTime());
                }
                stmt.bindDouble(8, value.getCommonDiscountAmount());
                stmt.bindDouble(9, value.getCommonDiscountPercent());
                // count is written as a double, so fractional quantities are kept exactly as the
                // entity holds them. The value bound here is what decides visibility later: 0.0 or
                // less hides the row from getAll, while 0.25 keeps it visible.
                stmt.bindDouble(10, value.getCount());
                if (value.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDescription());
                }
                stmt.bindDouble(12, value.getDiscountAmount());
                stmt.bindDouble(13, value.getDiscountPercent());
                if (value.getProductId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getProductId());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getImageUrl());
                }
                // The remaining placeholders follow the same two rules as above: primitive doubles
                // and ints are bound directly, and nullable Strings and boxed numbers are bound as
                // NULL when missing.
                stmt.bindDouble(16, value.getLoyaltyDiscount());
                if (value.getName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getName());
                }
                stmt.bindDouble(18, value.getPrice());
                if (value.getCatalogs() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCatalogs());
                }
                if (value.getFirstCatalog() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFirstCatalog());
                }
                if (value.getProductClass() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getProductClass());
                }
                if (value.getLowLevelClass() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLowLevelClass());
                }
                if (value.getTopLevelClass() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTopLevelClass());
                }
                if (value.getPriceCategory() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getPriceCategory());
                }
                stmt.bindDouble(25, value.getRoundUpAmount());
                if (value.getUnit() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUnit());
                }
                stmt.bindDouble(27, value.getVolume());
                // alternativeFlag and piecedItem are stored as 1 or 0 in placeholders 28 and 29,
                // in the same order as in the column list of the insert string.
                final int _tmp_1 = value.getAlternativeFlag() ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                final int _tmp_2 = value.getPiecedItem() ? 1 : 0;
                stmt.bindLong(29, _tmp_2);
                // availableCount is a primitive double and is bound without a null check; a stored
                // 0.0 is a real value, not a missing one.
                stmt.bindDouble(30, value.getAvailableCount());
                if (value.get_displayUnit() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.get_displayUnit());
                }
                // _displayPrice is a boxed Double, unlike price at placeholder 18, so it can be
                // NULL in the table and null in the entity.
                if (value.get_displayPrice() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindDouble(32, value.get_displayPrice());
                }
                // inWishList is written here with the full row and can also be changed alone
                // through updateWishFlag, which matches by productId instead of id.
                final int _tmp_3 = value.getInWishList() ? 1 : 0;
                stmt.bindLong(33, _tmp_3);
                if (value.getUsersLists() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUsersLists());
                }
                // subscribedOnStock and preOrder follow the same 1 or 0 encoding;
                // getPreOrderItemsCount filters on preOrder = 1, which matches what is written
                // here for true.
                final int _tmp_4 = value.getSubscribedOnStock() ? 1 : 0;
                stmt.bindLong(35, _tmp_4);
                final int _tmp_5 = value.getPreOrder() ? 1 : 0;
                stmt.bindLong(36, _tmp_5);
                // catalogCode is a primitive int widened to long for binding; it is never NULL.
                stmt.bindLong(37, value.getCatalogCode());
                // specificPrice and displaySpecificPrice are boxed Doubles, so both may be NULL
                // independently of price.
                if (value.getSpecificPrice() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindDouble(38, value.getSpecificPrice());
                }
                if (value.getDisplaySpecificPrice() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindDouble(39, value.getDisplaySpecificPrice());
                }
                // express is the fortieth and last placeholder. getExpressItems selects rows with
                // express = 1, which is exactly the value written here for true.
                final int _tmp_6 = value.getExpress() ? 1 : 0;
                stmt.bindLong(40, _tmp_6);
            }
        };
        // The update adapter uses the same binding order as the insert adapter for placeholders 1
        // to 40 and adds one more placeholder for the WHERE clause.
        this.__updateAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT rewrites every column of the row whose id matches, including id
                // itself. If no row has that id, nothing changes and no error is raised; if a new
                // value breaks a constraint, the statement aborts and throws.
                return "UPDATE OR ABORT `cart_item` SET `id` = ?,`sku` = ?,`amount` = ?,`comment` = ?,`quiz` = ?,`hasQuiz` = ?,`quizResultTime` = ?,`commonDiscountAmount` = ?,`commonDiscountPercent` = ?,`count` = ?,`description` = ?,`discountAmount` = ?,`discountPercent` = ?,`productId` = ?,`imageUrl` = ?,`loyaltyDiscount` = ?,`name` = ?,`price` = ?,`catalogs` = ?,`firstCatalog` = ?,`productClass` = ?,`lowLevelClass` = ?,`topLevelClass` = ?,`priceCategory` = ?,`roundUpAmount` = ?,`unit` = ?,`volume` = ?,`alternativeFlag` = ?,`piecedItem` = ?,`availableCount` = ?,`_displayUnit` = ?,`_displayPrice` = ?,`inWishList` = ?,`usersLists` = ?,`subscribedOnStock` = ?,`preOrder` = ?,`catalogCode` = ?,`specificPrice` = ?,`displaySpecificPrice` = ?,`express` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final CartItemEntity value) {
                // Placeholder 1 sets id to the entity's own id, so the key is rewritten to the
                // value it already has. Unlike the insert, there is no nullif here, so an entity
                // with id 0 targets a row whose id is 0.
                stmt.bindLong(1, value.getId());
                if (value.getSku() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSku());
                }
                stmt.bindDouble(3, value.getAmount());
                if (value.getComment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getComment());
                }
                if (value.getQuiz() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getQuiz());
                }
                // Booleans are encoded as 1 or 0 exactly as in the insert adapter, so a row
                // written by either path reads back the same.
                final int _tmp = value.getHasQuiz() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getQuizResultTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getQuizResultTime());
                }
                stmt.bindDouble(8, value.getCommonDiscountAmount());
                stmt.bindDouble(9, value.getCommonDiscountPercent());
                stmt.bindDouble(10, value.getCount());
                if (value.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDescription());
                }
                stmt.bindDouble(12, value.getDiscountAmount());
                stmt.bindDouble(13, value.getDiscountPercent());
                if (value.getProductId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getProductId());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getImageUrl());
                }
                stmt.bindDouble(16, value.getLoyaltyDiscount());
                if (value.getName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getName());
                }
                stmt.bindDouble(18, value.getPrice());
                if (value.getCatalogs() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCatalogs());
                }
                if (value.getFirstCatalog() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFirstCatalog());
                }
                if (value.getProductClass() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getProductClass());
                }
                if (value.getLowLevelClass() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLowLevelClass());
                }
                if (value.getTopLevelClass() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTopLevelClass());
                }
                if (value.getPriceCategory() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getPriceCategory());
                }
                stmt.bindDouble(25, value.getRoundUpAmount());
                if (value.getUnit() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUnit());
                }
                stmt.bindDouble(27, value.getVolume());
                final int _tmp_1 = value.getAlternativeFlag() ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                final int _tmp_2 = value.getPiecedItem() ? 1 : 0;
                stmt.bindLong(29, _tmp_2);
                // availableCount, like the other primitive doubles here, always overwrites the
                // stored value; there is no way to leave a single column untouched through this
                // adapter.
                stmt.bindDouble(30, value.getAvailableCount());
                if (value.get_displayUnit() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.get_displayUnit());
                }
                if (value.get_displayPrice() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindDouble(32, value.get_displayPrice());
                }
                final int _tmp_3 = value.getInWishList() ? 1 : 0;
                stmt.bindLong(33, _tmp_3);
                if (value.getUsersLists() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getUsersLists());
                }
                final int _tmp_4 = value.getSubscribedOnStock() ? 1 : 0;
                stmt.bindLong(35, _tmp_4);
                final int _tmp_5 = value.getPreOrder() ? 1 : 0;
                stmt.bindLong(36, _tmp_5);
                stmt.bindLong(37, value.getCatalogCode());
                if (value.getSpecificPrice() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindDouble(38, value.getSpecificPrice());
                }
                if (value.getDisplaySpecificPrice() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindDouble(39, value.getDisplaySpecificPrice());
                }
                // express is written at 40 and placeholder 41 below is the WHERE id; the count of
                // question marks in createQuery must stay at 41.
                final int _tmp_6 = value.getExpress() ? 1 : 0;
                stmt.bindLong(40, _tmp_6);
                // The id is bound a second time for "WHERE `id` = ?". Both placeholders read the
                // same getter, so the row is matched by the entity's current id.
                stmt.bindLong(41, value.getId());
            }
        };
        // Matches by productId, not by id, so every row sharing that productId gets the new flag.
        // Comparing with NULL is never true in SQL, so a null productId updates no rows.
        this.__preparedStmtOfUpdateWishFlag = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET inWishList = ? WHERE productId = ?";
            }
        };
        // Changes only count; price, discounts and flags stay as they were. It also matches every
        // row with that productId.
        this.__preparedStmtOfUpdateItemCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET count = ? WHERE productId = ?";
            }
        };
        // Overwrites comment for every row with the productId; binding NULL here and binding an
        // empty string both leave the row deletable by clearAll once its count is 0.0.
        this.__preparedStmtOfUpdateItemComment = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET comment = ? WHERE productId = ?";
            }
        };
        // Writes alternativeFlag for all rows with the productId, using the same 1 or 0 encoding
        // as the adapters.
        this.__preparedStmtOfUpdateItemAlternativeFlag = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET alternativeFlag = ? WHERE productId = ?";
            }
        };
        // This soft removal keeps the row so that data such as the comment and wish-list flag
        // outlive removal from the cart. quiz becomes an empty string rather than NULL, so reads
        // return "" for it, not null.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET count = 0.0, quiz = '' WHERE productId = ?";
            }
        };
        // Resetting counts instead of deleting keeps each row's other columns; rows only leave the
        // table through clearAll or forceDeleteAllData.
        this.__preparedStmtOfClearUserVisibleCart = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cart_item SET count = 0.0";
            }
        };
        // NULLIF(comment, '') yields NULL when comment is NULL or equal to the empty string, so
        // the test reads "has no comment". For example, a row with count 0.0 and comment '' is
        // deleted, a row with count 0.0 and comment 'ring' is kept, and a row with count 1.0 is
        // kept whatever its comment. Count must be exactly 0.0: a negative count is not deleted
        // here.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cart_item WHERE count = 0.0 AND NULLIF(comment, '') IS NULL";
            }
        };
        // No WHERE clause, so every row goes, whatever its count or comment.
        this.__preparedStmtOfForceDeleteAllData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cart_item";
            }
        };
    }

    // Adds one entity in its own transaction. If the INSERT aborts, for example on a duplicate id,
    // the exception reaches the caller and nothing is committed.
    @Override
    public void insert(final CartItemEntity cartItem) {
        // Throws instead of running this blocking call inside a coroutine-based Room transaction.
        // beginTransaction also rejects main-thread calls unless the database was built to allow
        // them.
        __db.assertNotSuspendingTransaction();
        // Steps run in a fixed order: begin, write, mark successful, end. If the write throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCartItemEntity.insert(cartItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // All entities are inserted in one transaction, so either all of them are stored or, if any
    // one aborts, none are. An empty array opens and commits a transaction that writes nothing.
    @Override
    public void insertAll(final CartItemEntity... cartItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its compiled statement once per element, in array
            // order. An element with id 0 gets a fresh key each time.
            __insertionAdapterOfCartItemEntity.insert(cartItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Replaces the stored row whose id equals cartItem's id with every field of cartItem. No new
    // row is created when the id is missing from the table.
    @Override
    public void update(final CartItemEntity cartItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns how many rows were changed, but the count is ignored here, so callers
            // cannot tell an update that matched nothing from one that succeeded.
            __updateAdapterOfCartItemEntity.handle(cartItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The id parameter is bound to productId in the WHERE clause, not to the id column, so every
    // row with that product gets the flag.
    @Override
    public void updateWishFlag(final String id, final boolean flag) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released after it ends, so
        // the compiled statement stays held for the whole write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWishFlag.acquire();
        int _argIndex = 1;
        // _argIndex follows the order of the question marks in the query: 1 is the new flag value,
        // 2 is the productId to match.
        final int _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id becomes SQL NULL, and "productId = NULL" is never true, so the call then
        // changes no rows and still commits an empty transaction.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows; the result is dropped, so a
            // productId with no rows passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs first so the write is committed or rolled back, then the
            // statement goes back to its cache. Both happen even when the update throws.
            __db.endTransaction();
            __preparedStmtOfUpdateWishFlag.release(_stmt);
        }
    }

    // count is bound as a double exactly as given: for example, 3.0 keeps the row visible in
    // getAll, while 0.0 hides it as if removed but leaves it in place for clearAll.
    @Override
    public void updateItemCount(final String productId, final double count) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemCount.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, count);
        _argIndex = 2;
        // With a null productId nothing matches, so no row changes and no exception is raised.
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateItemCount.release(_stmt);
        }
    }

    // Sets the free-text comment for all rows of a product; the comment is what keeps a zero-count
    // row from being removed by clearAll.
    @Override
    public void updateItemComment(final String productId, final String comment) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemComment.acquire();
        int _argIndex = 1;
        // A null comment is stored as SQL NULL. Since clearAll treats NULL and '' alike, both
        // forms make the row deletable once its count is 0.0.
        if (comment == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, comment);
        }
        _argIndex = 2;
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateItemComment.release(_stmt);
        }
    }

    // Writes the boolean as 1 or 0 to alternativeFlag for all rows of the product; no other column
    // changes.
    @Override
    public void updateItemAlternativeFlag(final String productId, final boolean flag) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemAlternativeFlag.acquire();
        int _argIndex = 1;
        final int _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            // As in the other single-statement writers, the changed-row count is ignored and an
            // unmatched productId passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateItemAlternativeFlag.release(_stmt);
        }
    }

    // Removes a product from the visible cart without deleting its row: count becomes 0.0 and quiz
    // becomes ''. getAllRaw, getAllInLiveMode and the productId lookups still return the row
    // afterwards.
    @Override
    public void delete(final String productId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // Only one placeholder is bound here; a null productId matches no row, so nothing is
        // zeroed.
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // Zeroes the count of every row at once, leaving other columns as they are. After this call
    // getAll returns an empty list, while getAllRaw still returns every row.
    @Override
    public void clearUserVisibleCart() {
        __db.assertNotSuspendingTransaction();
        // No arguments are bound because the query has no placeholders; the same compiled
        // statement runs as is on every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserVisibleCart.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearUserVisibleCart.release(_stmt);
        }
    }

    // Physically removes rows that are both out of the cart, with count exactly 0.0, and without a
    // comment. Run after clearUserVisibleCart, it deletes every row that has no comment and keeps
    // the commented ones at count 0.0.
    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    // Deletes every row in a transaction. This and clearAll are the only methods here that remove
    // rows from the table.
    @Override
    public void forceDeleteAllData() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfForceDeleteAllData.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfForceDeleteAllData.release(_stmt);
        }
    }

    // Returns only the rows whose count is above zero, read in one synchronous query on the
    // calling thread.
    @Override
    public List<CartItemEntity> getAll() {
        // "count > 0.0" leaves out both rows zeroed by delete or clearUserVisibleCart and any row
        // with a negative count. No ORDER BY is given, so the list order is whatever SQLite
        // returns.
        final String _sql = "SELECT * FROM cart_item WHERE count > 0.0";
        // Takes a pooled query object sized for zero bind arguments; it must be released in the
        // finally block so the pool can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the database with no cancellation signal. The cursor is closed in the
        // finally block even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, rather than per row.
            // Each lookup throws when the column is absent from the result, so a schema without
            // one of these forty columns fails here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
            final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
            final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
            final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
            final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
            final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
            final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
            final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
            final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
            final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
            final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
            final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
            final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
            final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
            final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
            final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
            final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
            final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
            final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
            final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
            final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
            // The list is presized to the cursor's row count, so an empty table returns an empty
            // list, never null.
            final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
            // moveToNext steps through rows in cursor order; each pass builds one entity from the
            // current row only.
            while(_cursor.moveToNext()) {
                final CartItemEntity _item;
                final int _tmpId;
                // id is read as an int although the writers bind it as a long; the entity
                // constructor receives an int.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSku;
                // Nullable text columns are checked with isNull first, so a NULL in the table
                // becomes null in the entity rather than an empty string.
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final double _tmpAmount;
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmp;
                // The quiz column is read into _tmp, which is passed fifth to the constructor. A
                // row zeroed by delete has '' here, not null.
                if (_cursor.isNull(_cursorIndexOfQuiz)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfQuiz);
                }
                final boolean _tmpHasQuiz;
                final int _tmp_1;
                // Booleans come back from integer columns; any nonzero value is true. For example,
                // 1 and 2 both read as true, and only 0 reads as false.
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                _tmpHasQuiz = _tmp_1 != 0;
                final Long _tmpQuizResultTime;
                // quizResultTime is nullable, so NULL stays null instead of turning into 0 as a
                // plain getLong could.
                if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                    _tmpQuizResultTime = null;
                } else {
                    _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                }
                final double _tmpCommonDiscountAmount;
                _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                final double _tmpCommonDiscountPercent;
                _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                final double _tmpCount;
                // count is read as a double; the WHERE clause guarantees it is above 0.0 for every
                // row of this list.
                _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final double _tmpDiscountAmount;
                _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                final double _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final double _tmpLoyaltyDiscount;
                _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpPrice;
                // price is a primitive double in the entity, so it has no null branch here, unlike
                // _displayPrice and specificPrice further down.
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpCatalogs;
                if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                    _tmpCatalogs = null;
                } else {
                    _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                }
                final String _tmpFirstCatalog;
                if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                    _tmpFirstCatalog = null;
                } else {
                    _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                }
                final String _tmpProductClass;
                if (_cursor.isNull(_cursorIndexOfProductClass)) {
                    _tmpProductClass = null;
                } else {
                    _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                }
                final String _tmpLowLevelClass;
                if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                    _tmpLowLevelClass = null;
                } else {
                    _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                }
                final String _tmpTopLevelClass;
                if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                    _tmpTopLevelClass = null;
                } else {
                    _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                }
                final String _tmpPriceCategory;
                if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                    _tmpPriceCategory = null;
                } else {
                    _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                }
                final double _tmpRoundUpAmount;
                _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                final boolean _tmpAlternativeFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                _tmpAlternativeFlag = _tmp_2 != 0;
                final boolean _tmpPiecedItem;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                _tmpPiecedItem = _tmp_3 != 0;
                final double _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                final String _tmpDisplayUnit;
                if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                    _tmpDisplayUnit = null;
                } else {
                    _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                }
                // _displayPrice, specificPrice and displaySpecificPrice are boxed Doubles; each is
                // checked for NULL so a missing price stays null rather than 0.0.
                final Double _tmpDisplayPrice;
                if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                    _tmpDisplayPrice = null;
                } else {
                    _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                }
                final boolean _tmpInWishList;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                _tmpInWishList = _tmp_4 != 0;
                final String _tmpUsersLists;
                if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                    _tmpUsersLists = null;
                } else {
                    _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                }
                final boolean _tmpSubscribedOnStock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                _tmpSubscribedOnStock = _tmp_5 != 0;
                final boolean _tmpPreOrder;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                _tmpPreOrder = _tmp_6 != 0;
                final int _tmpCatalogCode;
                // catalogCode is read as an int with no null check, matching its primitive binding
                // on write.
                _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                final Double _tmpSpecificPrice;
                if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                    _tmpSpecificPrice = null;
                } else {
                    _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                }
                final Double _tmpDisplaySpecificPrice;
                if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                    _tmpDisplaySpecificPrice = null;
                } else {
                    _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                }
                final boolean _tmpExpress;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                _tmpExpress = _tmp_7 != 0;
                // Arguments are positional and must follow the entity constructor's parameter
                // order; the order here matches the column order of the insert and update strings.
                _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
                _result.add(_item);
            }
            // The list is returned before the finally block closes the cursor; the entities hold
            // plain values, so they stay valid after the cursor is closed.
            return _result;
        } finally {
            // The cursor is closed and the pooled query is released on every exit path, including
            // a throw from a column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    // Same row mapping as getAll, filtered further to rows with the express flag set.
    @Override
    public List<CartItemEntity> getExpressItems() {
        // Both conditions must hold: a row with express = 1 but count 0.0 is left out, and so is a
        // row with count 2.0 and express = 0.
        final String _sql = "SELECT * FROM cart_item WHERE count > 0.0 AND express = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column lookups repeat those of getAll; the same forty names must exist in
            // cart_item.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
            final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
            final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
            final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
            final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
            final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
            final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
            final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
            final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
            final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
            final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
            final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
            final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
            final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
            final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
            final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
            final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
            final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
            final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
            final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
            final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
            // An empty result gives an empty list, not null.
            final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
            // Each row goes through the same forty-column mapping as in getAll, with booleans
            // decoded as nonzero and nullable columns checked with isNull.
            while(_cursor.moveToNext()) {
                final CartItemEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final double _tmpAmount;
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfQuiz)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfQuiz);
                }
                final boolean _tmpHasQuiz;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                _tmpHasQuiz = _tmp_1 != 0;
                final Long _tmpQuizResultTime;
                if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                    _tmpQuizResultTime = null;
                } else {
                    _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                }
                final double _tmpCommonDiscountAmount;
                _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                final double _tmpCommonDiscountPercent;
                _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final double _tmpDiscountAmount;
                _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                final double _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final double _tmpLoyaltyDiscount;
                _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpCatalogs;
                if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                    _tmpCatalogs = null;
                } else {
                    _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                }
                final String _tmpFirstCatalog;
                if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                    _tmpFirstCatalog = null;
                } else {
                    _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                }
                final String _tmpProductClass;
                if (_cursor.isNull(_cursorIndexOfProductClass)) {
                    _tmpProductClass = null;
                } else {
                    _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                }
                final String _tmpLowLevelClass;
                if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                    _tmpLowLevelClass = null;
                } else {
                    _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                }
                final String _tmpTopLevelClass;
                if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                    _tmpTopLevelClass = null;
                } else {
                    _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                }
                final String _tmpPriceCategory;
                if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                    _tmpPriceCategory = null;
                } else {
                    _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                }
                final double _tmpRoundUpAmount;
                _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                final boolean _tmpAlternativeFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                _tmpAlternativeFlag = _tmp_2 != 0;
                final boolean _tmpPiecedItem;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                _tmpPiecedItem = _tmp_3 != 0;
                final double _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                final String _tmpDisplayUnit;
                if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                    _tmpDisplayUnit = null;
                } else {
                    _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                }
                final Double _tmpDisplayPrice;
                if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                    _tmpDisplayPrice = null;
                } else {
                    _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                }
                final boolean _tmpInWishList;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                _tmpInWishList = _tmp_4 != 0;
                final String _tmpUsersLists;
                if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                    _tmpUsersLists = null;
                } else {
                    _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                }
                final boolean _tmpSubscribedOnStock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                _tmpSubscribedOnStock = _tmp_5 != 0;
                final boolean _tmpPreOrder;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                _tmpPreOrder = _tmp_6 != 0;
                final int _tmpCatalogCode;
                _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                final Double _tmpSpecificPrice;
                if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                    _tmpSpecificPrice = null;
                } else {
                    _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                }
                final Double _tmpDisplaySpecificPrice;
                if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                    _tmpDisplaySpecificPrice = null;
                } else {
                    _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                }
                final boolean _tmpExpress;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                _tmpExpress = _tmp_7 != 0;
                // The same positional constructor call as in getAll; adding a column to the entity
                // means updating every one of these constructor calls.
                _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
                _result.add(_item);
            }
            // The caller owns the returned list; nothing in this class keeps a reference to it.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in this order on every
            // exit.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row, including ones with count 0.0 or below that getAll hides, such as
    // products soft-removed by delete or zeroed by clearUserVisibleCart.
    @Override
    public List<CartItemEntity> getAllRaw() {
        // No WHERE clause, so the result reflects the whole table; an empty table gives an empty
        // list.
        final String _sql = "SELECT * FROM cart_item";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
            final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
            final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
            final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
            final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
            final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
            final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
            final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
            final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
            final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
            final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
            final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
            final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
            final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
            final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
            final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
            final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
            final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
            final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
            final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
            final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
            // Presized to the full row count of the table.
            final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
            // The row mapping here is the same as in getAll and getExpressItems.
            while(_cursor.moveToNext()) {
                final CartItemEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final double _tmpAmount;
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfQuiz)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfQuiz);
                }
                final boolean _tmpHasQuiz;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                _tmpHasQuiz = _tmp_1 != 0;
                final Long _tmpQuizResultTime;
                if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                    _tmpQuizResultTime = null;
                } else {
                    _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                }
                final double _tmpCommonDiscountAmount;
                _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                final double _tmpCommonDiscountPercent;
                _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final double _tmpDiscountAmount;
                _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                final double _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final double _tmpLoyaltyDiscount;
                _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpCatalogs;
                if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                    _tmpCatalogs = null;
                } else {
                    _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                }
                final String _tmpFirstCatalog;
                if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                    _tmpFirstCatalog = null;
                } else {
                    _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                }
                final String _tmpProductClass;
                if (_cursor.isNull(_cursorIndexOfProductClass)) {
                    _tmpProductClass = null;
                } else {
                    _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                }
                final String _tmpLowLevelClass;
                if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                    _tmpLowLevelClass = null;
                } else {
                    _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                }
                final String _tmpTopLevelClass;
                if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                    _tmpTopLevelClass = null;
                } else {
                    _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                }
                final String _tmpPriceCategory;
                if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                    _tmpPriceCategory = null;
                } else {
                    _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                }
                final double _tmpRoundUpAmount;
                _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                final boolean _tmpAlternativeFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                _tmpAlternativeFlag = _tmp_2 != 0;
                final boolean _tmpPiecedItem;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                _tmpPiecedItem = _tmp_3 != 0;
                final double _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                final String _tmpDisplayUnit;
                if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                    _tmpDisplayUnit = null;
                } else {
                    _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                }
                final Double _tmpDisplayPrice;
                if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                    _tmpDisplayPrice = null;
                } else {
                    _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                }
                final boolean _tmpInWishList;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                _tmpInWishList = _tmp_4 != 0;
                final String _tmpUsersLists;
                if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                    _tmpUsersLists = null;
                } else {
                    _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                }
                final boolean _tmpSubscribedOnStock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                _tmpSubscribedOnStock = _tmp_5 != 0;
                final boolean _tmpPreOrder;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                _tmpPreOrder = _tmp_6 != 0;
                final int _tmpCatalogCode;
                _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                final Double _tmpSpecificPrice;
                if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                    _tmpSpecificPrice = null;
                } else {
                    _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                }
                final Double _tmpDisplaySpecificPrice;
                if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                    _tmpDisplaySpecificPrice = null;
                } else {
                    _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                }
                final boolean _tmpExpress;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                _tmpExpress = _tmp_7 != 0;
                // The built entity's count may be 0.0 here, unlike in getAll, so callers must not
                // assume every returned item is in the visible cart.
                _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
                _result.add(_item);
            }
            // Returned once all rows are mapped; the cursor is closed in the finally block right
            // after.
            return _result;
        } finally {
            // Releasing the pooled query returns it for reuse by later reads.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a LiveData that reloads all rows, including zero-count ones, whenever cart_item
    // changes. Room runs the load only while the LiveData has active observers.
    @Override
    public LiveData<List<CartItemEntity>> getAllInLiveMode() {
        // The same unfiltered query as getAllRaw, so zero-count rows appear in every emitted list.
        final String _sql = "SELECT * FROM cart_item";
        // The pooled query is acquired once here and reused on every reload, so it cannot be
        // released after each run; it is released only when the callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list tells the invalidation tracker which table to watch: any committed write
        // to cart_item through this database, including every write method above, triggers a new
        // load. false means the load is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"cart_item"}, false, new Callable<List<CartItemEntity>>() {
            @Override
            public List<CartItemEntity> call() throws Exception {
                // There is no assertNotSuspendingTransaction here because Room runs this callable
                // on its own query executor, not on the caller's thread.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up again on every reload, since each run opens a
                    // new cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
                    final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
                    final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
                    final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
                    final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
                    final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
                    final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
                    final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
                    final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
                    final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
                    final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
                    final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
                    final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
                    final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
                    final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
                    final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
                    final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
                    final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
                    final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
                    final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
                    final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
                    final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
                    final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
                    final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
                    // Each reload builds a new list; observers receive a new object every time,
                    // never a list changed in place.
                    final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
                    // The per-row mapping matches getAllRaw exactly.
                    while(_cursor.moveToNext()) {
                        final CartItemEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpSku;
                        if (_cursor.isNull(_cursorIndexOfSku)) {
                            _tmpSku = null;
                        } else {
                            _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        }
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = null;
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfQuiz)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfQuiz);
                        }
                        final boolean _tmpHasQuiz;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                        _tmpHasQuiz = _tmp_1 != 0;
                        final Long _tmpQuizResultTime;
                        if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                            _tmpQuizResultTime = null;
                        } else {
                            _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                        }
                        final double _tmpCommonDiscountAmount;
                        _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                        final double _tmpCommonDiscountPercent;
                        _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                        final double _tmpCount;
                        _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final double _tmpDiscountAmount;
                        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                        final double _tmpDiscountPercent;
                        _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                        final String _tmpProductId;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final double _tmpLoyaltyDiscount;
                        _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        final String _tmpCatalogs;
                        if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                            _tmpCatalogs = null;
                        } else {
                            _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                        }
                        final String _tmpFirstCatalog;
                        if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                            _tmpFirstCatalog = null;
                        } else {
                            _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                        }
                        final String _tmpProductClass;
                        if (_cursor.isNull(_cursorIndexOfProductClass)) {
                            _tmpProductClass = null;
                        } else {
                            _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                        }
                        final String _tmpLowLevelClass;
                        if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                            _tmpLowLevelClass = null;
                        } else {
                            _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                        }
                        final String _tmpTopLevelClass;
                        if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                            _tmpTopLevelClass = null;
                        } else {
                            _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                        }
                        final String _tmpPriceCategory;
                        if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                            _tmpPriceCategory = null;
                        } else {
                            _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                        }
                        final double _tmpRoundUpAmount;
                        _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                        final String _tmpUnit;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit = null;
                        } else {
                            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final double _tmpVolume;
                        _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                        final boolean _tmpAlternativeFlag;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                        _tmpAlternativeFlag = _tmp_2 != 0;
                        final boolean _tmpPiecedItem;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                        _tmpPiecedItem = _tmp_3 != 0;
                        final double _tmpAvailableCount;
                        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                        final String _tmpDisplayUnit;
                        if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                            _tmpDisplayUnit = null;
                        } else {
                            _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                        }
                        final Double _tmpDisplayPrice;
                        if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                            _tmpDisplayPrice = null;
                        } else {
                            _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                        }
                        final boolean _tmpInWishList;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                        _tmpInWishList = _tmp_4 != 0;
                        final String _tmpUsersLists;
                        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                            _tmpUsersLists = null;
                        } else {
                            _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                        }
                        final boolean _tmpSubscribedOnStock;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                        _tmpSubscribedOnStock = _tmp_5 != 0;
                        final boolean _tmpPreOrder;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                        _tmpPreOrder = _tmp_6 != 0;
                        final int _tmpCatalogCode;
                        _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                        final Double _tmpSpecificPrice;
                        if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                            _tmpSpecificPrice = null;
                        } else {
                            _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                        }
                        final Double _tmpDisplaySpecificPrice;
                        if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                            _tmpDisplaySpecificPrice = null;
                        } else {
                            _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                        }
                        final boolean _tmpExpress;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                        _tmpExpress = _tmp_7 != 0;
                        // Built with the same positional order as every other read; a change in
                        // the entity constructor must be mirrored here.
                        _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
                        _result.add(_item);
                    }
                    // The returned list becomes the LiveData's new value.
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement is kept for the next
                    // reload.
                    _cursor.close();
                }
            }

            // The shared query is released when the garbage collector finalizes this callable,
            // which happens only after the LiveData and its callable are no longer reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Looks up one row by productId, whatever its count, so a soft-removed product with count 0.0
    // is still returned. Returns null when no row matches.
    @Override
    public CartItemEntity getCartItemByProductId(final String productId) {
        final String _sql = "SELECT * FROM cart_item WHERE productId = ?";
        // Takes a pooled query sized for one bind argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null productId is bound as NULL; "productId = NULL" matches nothing, so the method
        // then returns null.
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread, with the same blocking-call guard as the other
        // reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All forty column lookups run even when the result is empty; they depend only on the
            // columns of the query, not on its rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
            final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
            final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
            final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
            final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
            final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
            final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
            final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
            final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
            final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
            final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
            final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
            final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
            final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
            final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
            final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
            final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
            final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
            final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
            final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
            final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
            final CartItemEntity _result;
            // moveToFirst reads only the first row. If several rows share the productId, the rest
            // are ignored, and since there is no ORDER BY, which one comes first is up to SQLite.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                // The row mapping below is the same as in the list queries; only the loop is
                // absent.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final double _tmpAmount;
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfQuiz)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfQuiz);
                }
                final boolean _tmpHasQuiz;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                _tmpHasQuiz = _tmp_1 != 0;
                final Long _tmpQuizResultTime;
                if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                    _tmpQuizResultTime = null;
                } else {
                    _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                }
                final double _tmpCommonDiscountAmount;
                _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                final double _tmpCommonDiscountPercent;
                _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final double _tmpDiscountAmount;
                _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                final double _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final double _tmpLoyaltyDiscount;
                _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpCatalogs;
                if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                    _tmpCatalogs = null;
                } else {
                    _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                }
                final String _tmpFirstCatalog;
                if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                    _tmpFirstCatalog = null;
                } else {
                    _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                }
                final String _tmpProductClass;
                if (_cursor.isNull(_cursorIndexOfProductClass)) {
                    _tmpProductClass = null;
                } else {
                    _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                }
                final String _tmpLowLevelClass;
                if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                    _tmpLowLevelClass = null;
                } else {
                    _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                }
                final String _tmpTopLevelClass;
                if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                    _tmpTopLevelClass = null;
                } else {
                    _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                }
                final String _tmpPriceCategory;
                if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                    _tmpPriceCategory = null;
                } else {
                    _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                }
                final double _tmpRoundUpAmount;
                _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                final boolean _tmpAlternativeFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                _tmpAlternativeFlag = _tmp_2 != 0;
                final boolean _tmpPiecedItem;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                _tmpPiecedItem = _tmp_3 != 0;
                final double _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                final String _tmpDisplayUnit;
                if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                    _tmpDisplayUnit = null;
                } else {
                    _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                }
                final Double _tmpDisplayPrice;
                if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                    _tmpDisplayPrice = null;
                } else {
                    _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                }
                final boolean _tmpInWishList;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                _tmpInWishList = _tmp_4 != 0;
                final String _tmpUsersLists;
                if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                    _tmpUsersLists = null;
                } else {
                    _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                }
                final boolean _tmpSubscribedOnStock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                _tmpSubscribedOnStock = _tmp_5 != 0;
                final boolean _tmpPreOrder;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                _tmpPreOrder = _tmp_6 != 0;
                final int _tmpCatalogCode;
                _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                final Double _tmpSpecificPrice;
                if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                    _tmpSpecificPrice = null;
                } else {
                    _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                }
                final Double _tmpDisplaySpecificPrice;
                if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                    _tmpDisplaySpecificPrice = null;
                } else {
                    _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                }
                final boolean _tmpExpress;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                _tmpExpress = _tmp_7 != 0;
                // The entity is built exactly as in the list queries, only once instead of per
                // row.
                _result = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
            } else {
                // No matching row, or a null productId, gives null; callers must handle that case.
                _result = null;
            }
            // Returned before the finally block closes the cursor and releases the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same query with the same mapping as getCartItemByProductId and likewise returns
    // null when no row matches or productId is null; only the first matching row is used.
    @Override
    public CartItemEntity getCartItemByProductIdOrNull(final String productId) {
        final String _sql = "SELECT * FROM cart_item WHERE productId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        // Same blocking-call guard and synchronous query as the other lookups.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
            final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
            final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
            final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
            final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
            final int _cursorIndexOfRCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfLoyaltyDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyDiscount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCatalogs = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogs");
            final int _cursorIndexOfFirstCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "firstCatalog");
            final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
            final int _cursorIndexOfLowLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "lowLevelClass");
            final int _cursorIndexOfTopLevelClass = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelClass");
            final int _cursorIndexOfPriceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCategory");
            final int _cursorIndexOfRoundUpAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "roundUpAmount");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfAlternativeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeFlag");
            final int _cursorIndexOfPiecedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "piecedItem");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
            final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
            final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
            final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
            final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
            final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
            final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
            final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
            final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
            final CartItemEntity _result;
            // Reads only the first row of the result, as in getCartItemByProductId.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final double _tmpAmount;
                _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfQuiz)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfQuiz);
                }
                final boolean _tmpHasQuiz;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasQuiz);
                _tmpHasQuiz = _tmp_1 != 0;
                final Long _tmpQuizResultTime;
                if (_cursor.isNull(_cursorIndexOfQuizResultTime)) {
                    _tmpQuizResultTime = null;
                } else {
                    _tmpQuizResultTime = _cursor.getLong(_cursorIndexOfQuizResultTime);
                }
                final double _tmpCommonDiscountAmount;
                _tmpCommonDiscountAmount = _cursor.getDouble(_cursorIndexOfCommonDiscountAmount);
                final double _tmpCommonDiscountPercent;
                _tmpCommonDiscountPercent = _cursor.getDouble(_cursorIndexOfCommonDiscountPercent);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfRCount);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final double _tmpDiscountAmount;
                _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                final double _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getDouble(_cursorIndexOfDiscountPercent);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final double _tmpLoyaltyDiscount;
                _tmpLoyaltyDiscount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                final String _tmpCatalogs;
                if (_cursor.isNull(_cursorIndexOfCatalogs)) {
                    _tmpCatalogs = null;
                } else {
                    _tmpCatalogs = _cursor.getString(_cursorIndexOfCatalogs);
                }
                final String _tmpFirstCatalog;
                if (_cursor.isNull(_cursorIndexOfFirstCatalog)) {
                    _tmpFirstCatalog = null;
                } else {
                    _tmpFirstCatalog = _cursor.getString(_cursorIndexOfFirstCatalog);
                }
                final String _tmpProductClass;
                if (_cursor.isNull(_cursorIndexOfProductClass)) {
                    _tmpProductClass = null;
                } else {
                    _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
                }
                final String _tmpLowLevelClass;
                if (_cursor.isNull(_cursorIndexOfLowLevelClass)) {
                    _tmpLowLevelClass = null;
                } else {
                    _tmpLowLevelClass = _cursor.getString(_cursorIndexOfLowLevelClass);
                }
                final String _tmpTopLevelClass;
                if (_cursor.isNull(_cursorIndexOfTopLevelClass)) {
                    _tmpTopLevelClass = null;
                } else {
                    _tmpTopLevelClass = _cursor.getString(_cursorIndexOfTopLevelClass);
                }
                final String _tmpPriceCategory;
                if (_cursor.isNull(_cursorIndexOfPriceCategory)) {
                    _tmpPriceCategory = null;
                } else {
                    _tmpPriceCategory = _cursor.getString(_cursorIndexOfPriceCategory);
                }
                final double _tmpRoundUpAmount;
                _tmpRoundUpAmount = _cursor.getDouble(_cursorIndexOfRoundUpAmount);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
                final boolean _tmpAlternativeFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
                _tmpAlternativeFlag = _tmp_2 != 0;
                final boolean _tmpPiecedItem;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPiecedItem);
                _tmpPiecedItem = _tmp_3 != 0;
                final double _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
                final String _tmpDisplayUnit;
                if (_cursor.isNull(_cursorIndexOfDisplayUnit)) {
                    _tmpDisplayUnit = null;
                } else {
                    _tmpDisplayUnit = _cursor.getString(_cursorIndexOfDisplayUnit);
                }
                final Double _tmpDisplayPrice;
                if (_cursor.isNull(_cursorIndexOfDisplayPrice)) {
                    _tmpDisplayPrice = null;
                } else {
                    _tmpDisplayPrice = _cursor.getDouble(_cursorIndexOfDisplayPrice);
                }
                final boolean _tmpInWishList;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInWishList);
                _tmpInWishList = _tmp_4 != 0;
                final String _tmpUsersLists;
                if (_cursor.isNull(_cursorIndexOfUsersLists)) {
                    _tmpUsersLists = null;
                } else {
                    _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
                }
                final boolean _tmpSubscribedOnStock;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
                _tmpSubscribedOnStock = _tmp_5 != 0;
                final boolean _tmpPreOrder;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPreOrder);
                _tmpPreOrder = _tmp_6 != 0;
                final int _tmpCatalogCode;
                _tmpCatalogCode = _cursor.getInt(_cursorIndexOfCatalogCode);
                final Double _tmpSpecificPrice;
                if (_cursor.isNull(_cursorIndexOfSpecificPrice)) {
                    _tmpSpecificPrice = null;
                } else {
                    _tmpSpecificPrice = _cursor.getDouble(_cursorIndexOfSpecificPrice);
                }
                final Double _tmpDisplaySpecificPrice;
                if (_cursor.isNull(_cursorIndexOfDisplaySpecificPrice)) {
                    _tmpDisplaySpecificPrice = null;
                } else {
                    _tmpDisplaySpecificPrice = _cursor.getDouble(_cursorIndexOfDisplaySpecificPrice);
                }
                final boolean _tmpExpress;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExpress);
                _tmpExpress = _tmp_7 != 0;
                // Positional constructor call identical to the other reads.
                _result = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmp,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmpDisplayUnit,_tmpDisplayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
            } else {
                // The no-match case yields null here just as in getCartItemByProductId.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the stored count for a product, reading only that one column instead of building a
    // whole entity.
    @Override
    public double getCountByProductId(final String productId) {
        // count is the only selected column, so it is read from position 0. Zero-count rows are
        // not filtered out.
        final String _sql = "SELECT count FROM cart_item WHERE productId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final double _result;
            // When no row matches, including when productId is null, the result is 0 rather than
            // an exception. A soft-removed product also yields 0.0, so the two cases look the same
            // to the caller.
            if(_cursor.moveToFirst()) {
                // Only the first matching row is read; with duplicate productIds the other counts
                // are ignored.
                _result = _cursor.getDouble(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a LiveData holding how many rows have a positive count, recomputed whenever
    // cart_item changes and only while observed.
    @Override
    public LiveData<Integer> getCartItemsCount() {
        // COUNT(*) counts rows, not quantities: rows with counts 3.0 and 0.5 give 2, and a row
        // with count 0.0 adds nothing.
        final String _sql = "SELECT COUNT(*) FROM cart_item WHERE count > 0.0";
        // As in getAllInLiveMode, the pooled query is kept for every recomputation and released
        // only on finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching cart_item means every write method in this class, including the count updates
        // and soft deletes, triggers a recount.
        return __db.getInvalidationTracker().createLiveData(new String[]{"cart_item"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) without GROUP BY always returns exactly one row, so the else branch
                    // is only a fallback; an empty table gives 0 through the first branch.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // The int from column 0 is boxed into an Integer for the LiveData value.
                        _tmp = _cursor.getInt(0);
                        _result = _tmp;
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run; the statement stays held for the next
                    // recount.
                    _cursor.close();
                }
            }

            // Releases the shared query once this callable is collected, the same way as in
            // getAllInLiveMode.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Synchronous form of getCartItemsCount; it returns the number of rows with count above 0.0,
    // not the sum of their quantities.
    @Override
    public int getAllCartItemsCount() {
        // Same query as the LiveData version; for example, three rows with counts 1.0, 0.0 and 2.5
        // give 2.
        final String _sql = "SELECT COUNT(*) FROM cart_item WHERE count > 0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always returns one row, so the 0 fallback is not reached in practice; an
            // empty table still reads 0 from that row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Counts rows that are both pre-order items and in the visible cart.
    @Override
    public int getPreOrderItemsCount() {
        // Both conditions must hold: a pre-order row with count 0.0 is not counted, and neither is
        // a row with count 4.0 and preOrder 0. preOrder is matched against 1, the value the
        // adapters write for true.
        final String _sql = "SELECT COUNT(*) FROM cart_item WHERE preOrder = 1 AND count > 0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // One aggregate row is always returned, so the result is 0 when nothing qualifies.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because every column here maps to a primitive, a boxed number or a
    // String, so no type converter is used anywhere in this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
