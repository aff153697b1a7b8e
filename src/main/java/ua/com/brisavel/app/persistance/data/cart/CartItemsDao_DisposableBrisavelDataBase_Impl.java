/*
 * Stores shopping-cart rows in the cart_item SQLite table through Room and reads them back as
 * CartItemEntity objects. Every write runs in a transaction on the shared RoomDatabase.
 * Whole-entity inserts and updates go through two adapters that bind all forty columns in one
 * fixed order. Single-column changes and bulk clears reuse pooled prepared statements, each
 * acquired, bound, executed and released in turn. Removing an item takes two steps: delete and
 * clearUserVisibleCart only zero the count, and clearAll later drops zero-count rows whose comment
 * is null or empty. getAll, getExpressItems and the three counters hide zero-count rows with count
 * > 0.0, while getAllRaw, getAllInLiveMode and the three productId lookups see every row; the two
 * LiveData readers re-run after writes invalidate the table.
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
 * Implements CartItemsDao against one RoomDatabase. Each method touches only the cart_item table,
 * which is why the two LiveData readers register just that one table name with the invalidation
 * tracker. All synchronous methods do their database work on the calling thread.
 */
public final class CartItemsDao_DisposableBrisavelDataBase_Impl implements CartItemsDao {
  /**
   * Shared database handle. It supplies the transactions, the invalidation tracker used by the
   * LiveData readers, and the connection against which every adapter and prepared statement in
   * this class is compiled.
   */
  private final RoomDatabase __db;

  /**
   * Binds a CartItemEntity into the INSERT statement. It keeps that statement compiled, so
   * repeated inserts reuse it instead of parsing the SQL again. insert and insertAll use it.
   */
  private final EntityInsertionAdapter<CartItemEntity> __insertionAdapterOfCartItemEntity;

  /**
   * Binds a CartItemEntity into the UPDATE statement keyed by id. Only update() uses it.
   */
  private final EntityDeletionOrUpdateAdapter<CartItemEntity> __updateAdapterOfCartItemEntity;

  /**
   * Pooled statement that writes inWishList on every row with a given productId. updateWishFlag
   * acquires it, binds it, runs it and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateWishFlag;

  /**
   * Pooled statement that overwrites count by productId; updateItemCount is its only user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateItemCount;

  /**
   * Pooled statement that overwrites comment by productId. The comment it writes later decides
   * whether clearAll may remove a zero-count row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateItemComment;

  /**
   * Pooled statement that writes alternativeFlag by productId; updateItemAlternativeFlag is its
   * only user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateItemAlternativeFlag;

  /**
   * Used by delete(), yet it removes no row: it sets count to 0.0 and quiz to '' for one
   * productId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Zeroes count on every row at once; no row is removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserVisibleCart;

  /**
   * Deletes only the rows that have a zero count and no comment.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Deletes every row with no condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfForceDeleteAllData;

  /**
   * Only creates the adapter and statement objects. Each createQuery supplies SQL that is compiled
   * when the statement is first needed, so building this DAO does no database work.
   */
  public CartItemsDao_DisposableBrisavelDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. The SQL and bind() must list the same forty columns in the same order,
    // because every value is bound by position and not by name.
    this.__insertionAdapterOfCartItemEntity = new EntityInsertionAdapter<CartItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. If id is an INTEGER PRIMARY KEY, SQLite then
        // picks the key; any non-zero id is stored as given. OR ABORT makes a constraint clash,
        // such as a duplicate id, throw and undo this one statement.
        return "INSERT OR ABORT INTO `cart_item` (`id`,`sku`,`amount`,`comment`,`quiz`,`hasQuiz`,`quizResultTime`,`commonDiscountAmount`,`commonDiscountPercent`,`count`,`description`,`discountAmount`,`discountPercent`,`productId`,`imageUrl`,`loyaltyDiscount`,`name`,`price`,`catalogs`,`firstCatalog`,`productClass`,`lowLevelClass`,`topLevelClass`,`priceCategory`,`roundUpAmount`,`unit`,`volume`,`alternativeFlag`,`piecedItem`,`availableCount`,`_displayUnit`,`_displayPrice`,`inWishList`,`usersLists`,`subscribedOnStock`,`preOrder`,`catalogCode`,`specificPrice`,`displaySpecificPrice`,`express`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItemEntity value) {
        // An id of 0 bound here becomes NULL through nullif in the SQL. Any other value is kept.
        stmt.bindLong(1, value.getId());
        if (value.getSku() == null) {
          stmt.bindNull(2);
        } else {
          // Strings are bound as text unchanged. An empty string stays '' and is not turned into
          // NULL.
          stmt.bindString(2, value.getSku());
        }
        // amount is a primitive double, so this column always receives a number and is never NULL
        // from this adapter.
        stmt.bindDouble(3, value.getAmount());
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          // The comment column later decides whether clearAll may delete a zero-count row. Storing
          // '' here has the same effect there as storing NULL.
          stmt.bindString(4, value.getComment());
        }
        if (value.getQuiz() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuiz());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. Readers turn any non-zero value back into true.
        _tmp = value.getHasQuiz() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // quizResultTime is a boxed Long, so a missing value stays NULL instead of being stored as
        // 0.
        if (value.getQuizResultTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getQuizResultTime());
        }
        stmt.bindDouble(8, value.getCommonDiscountAmount());
        stmt.bindDouble(9, value.getCommonDiscountPercent());
        // count is stored as a double. Reader filters compare it with 0.0, so a fractional value
        // such as 0.5 still counts as in the cart, while 0.0 or any negative value hides the row.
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
        // loyaltyDiscount is a primitive double and is always bound, 0.0 included.
        stmt.bindDouble(16, value.getLoyaltyDiscount());
        if (value.getName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getName());
        }
        // price is primitive and never NULL. The nullable _displayPrice and specificPrice columns
        // are bound separately.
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
        // roundUpAmount is bound as a double like the other primitive amounts.
        stmt.bindDouble(25, value.getRoundUpAmount());
        if (value.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUnit());
        }
        stmt.bindDouble(27, value.getVolume());
        final int _tmp_1;
        _tmp_1 = value.getAlternativeFlag() ? 1 : 0;
        // alternativeFlag can later be changed on its own by updateItemAlternativeFlag, which
        // matches rows by productId.
        stmt.bindLong(28, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPiecedItem() ? 1 : 0;
        stmt.bindLong(29, _tmp_2);
        // availableCount is a double, like count, and has no range check.
        stmt.bindDouble(30, value.getAvailableCount());
        if (value.get_displayUnit() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.get_displayUnit());
        }
        // _displayPrice is a boxed Double and may be NULL, unlike price at position 18.
        if (value.get_displayPrice() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.get_displayPrice());
        }
        final int _tmp_3;
        _tmp_3 = value.getInWishList() ? 1 : 0;
        // inWishList can later be changed alone by updateWishFlag, for all rows sharing a
        // productId.
        stmt.bindLong(33, _tmp_3);
        if (value.getUsersLists() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUsersLists());
        }
        final int _tmp_4;
        _tmp_4 = value.getSubscribedOnStock() ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPreOrder() ? 1 : 0;
        // preOrder is stored as 1 or 0; getPreOrderItemsCount relies on 1 meaning true.
        stmt.bindLong(36, _tmp_5);
        // catalogCode is an int widened to a long for binding; readers take it back with getInt.
        stmt.bindLong(37, value.getCatalogCode());
        // specificPrice and displaySpecificPrice are boxed Doubles, so a missing price stays NULL
        // instead of becoming 0.0.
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
        final int _tmp_6;
        _tmp_6 = value.getExpress() ? 1 : 0;
        // Position 40 is the last placeholder. A new column needs an entry in the column list, a
        // placeholder, a binding here and the same in the update adapter.
        stmt.bindLong(40, _tmp_6);
      }
    };
    // Update adapter. It binds the same forty values as the insert, then binds the id again as the
    // 41st value for the WHERE clause.
    this.__updateAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<CartItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches, including id itself with the same
        // value. An id with no stored row changes nothing and raises no error. OR ABORT undoes the
        // statement on a constraint clash.
        return "UPDATE OR ABORT `cart_item` SET `id` = ?,`sku` = ?,`amount` = ?,`comment` = ?,`quiz` = ?,`hasQuiz` = ?,`quizResultTime` = ?,`commonDiscountAmount` = ?,`commonDiscountPercent` = ?,`count` = ?,`description` = ?,`discountAmount` = ?,`discountPercent` = ?,`productId` = ?,`imageUrl` = ?,`loyaltyDiscount` = ?,`name` = ?,`price` = ?,`catalogs` = ?,`firstCatalog` = ?,`productClass` = ?,`lowLevelClass` = ?,`topLevelClass` = ?,`priceCategory` = ?,`roundUpAmount` = ?,`unit` = ?,`volume` = ?,`alternativeFlag` = ?,`piecedItem` = ?,`availableCount` = ?,`_displayUnit` = ?,`_displayPrice` = ?,`inWishList` = ?,`usersLists` = ?,`subscribedOnStock` = ?,`preOrder` = ?,`catalogCode` = ?,`specificPrice` = ?,`displaySpecificPrice` = ?,`express` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItemEntity value) {
        // This value fills `id` = ? in the SET list. The WHERE value is bound separately at
        // position 41.
        stmt.bindLong(1, value.getId());
        if (value.getSku() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSku());
        }
        // The whole row is overwritten from the entity. An entity read before a later
        // updateItemCount or updateWishFlag call writes its older values back.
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
        final int _tmp;
        _tmp = value.getHasQuiz() ? 1 : 0;
        // Same 1/0 boolean encoding as the insert, so values written here and there compare alike
        // in the reader filters.
        stmt.bindLong(6, _tmp);
        if (value.getQuizResultTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getQuizResultTime());
        }
        stmt.bindDouble(8, value.getCommonDiscountAmount());
        stmt.bindDouble(9, value.getCommonDiscountPercent());
        // count from the entity replaces the stored one. Passing an entity with count 0.0 hides
        // the row from getAll just as delete does.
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
        final int _tmp_1;
        _tmp_1 = value.getAlternativeFlag() ? 1 : 0;
        // Booleans go through the same 1/0 encoding here as in the insert adapter.
        stmt.bindLong(28, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPiecedItem() ? 1 : 0;
        stmt.bindLong(29, _tmp_2);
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
        final int _tmp_3;
        _tmp_3 = value.getInWishList() ? 1 : 0;
        // inWishList is written from the entity, so a wish flag set separately by productId is
        // lost if the entity still holds the old value.
        stmt.bindLong(33, _tmp_3);
        if (value.getUsersLists() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUsersLists());
        }
        final int _tmp_4;
        _tmp_4 = value.getSubscribedOnStock() ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPreOrder() ? 1 : 0;
        // preOrder is written as 1 or 0, keeping it consistent with the preOrder = 1 test in
        // getPreOrderItemsCount.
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
        final int _tmp_6;
        _tmp_6 = value.getExpress() ? 1 : 0;
        stmt.bindLong(40, _tmp_6);
        // Key for WHERE `id` = ?. Only the row with this exact id is changed; other rows with the
        // same productId are left alone.
        stmt.bindLong(41, value.getId());
      }
    };
    // These statements address rows by productId rather than id, so every row sharing that
    // productId changes. A null productId binds as NULL and matches nothing, because productId =
    // NULL is never true in SQL.
    this.__preparedStmtOfUpdateWishFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the flag as 0 or 1; parameter 2 is the productId.
        final String _query = "UPDATE cart_item SET inWishList = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItemCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // count is written as given, with no range check. A value of 0.0 or below hides the row
        // from getAll and the counters, the same way delete does.
        final String _query = "UPDATE cart_item SET count = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItemComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null comment stores NULL. clearAll treats NULL and '' alike as no comment.
        final String _query = "UPDATE cart_item SET comment = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItemAlternativeFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only alternativeFlag changes; all other columns of the matched rows stay as they are.
        final String _query = "UPDATE cart_item SET alternativeFlag = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft removal: the row keeps its comment, wish flag and other data. Only count becomes
        // 0.0 and quiz becomes an empty string. clearAll can delete the row later if its comment
        // is also empty.
        final String _query = "UPDATE cart_item SET count = 0.0, quiz = '' WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUserVisibleCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so count becomes 0.0 on every row. Readers that filter on count >
        // 0.0 then see an empty cart, while the rows keep their comments and flags. quiz is left
        // as it is, unlike in delete.
        final String _query = "UPDATE cart_item SET count = 0.0";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NULLIF(comment, '') is NULL when comment is NULL or ''. With count 0.0, a row whose
        // comment is NULL or '' is deleted and a row with comment 'x' is kept. Any row with count
        // 2.0 is kept whatever its comment. A negative count also survives, because it does not
        // equal 0.0.
        final String _query = "DELETE FROM cart_item WHERE count = 0.0 AND NULLIF(comment, '') IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfForceDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, including rows kept only for their comments or flags.
        final String _query = "DELETE FROM cart_item";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CartItemEntity cartItem) {
    // Fails at once if a suspending coroutine transaction is in progress, since this blocking
    // method must not run inside one.
    __db.assertNotSuspendingTransaction();
    // The single insert is wrapped in a transaction, so it commits only once
    // setTransactionSuccessful is reached. Committing also notifies the invalidation tracker,
    // which makes both LiveData readers reload.
    __db.beginTransaction();
    try {
      // An exception here, such as an OR ABORT constraint failure, skips setTransactionSuccessful.
      // endTransaction then rolls back and the exception reaches the caller.
      __insertionAdapterOfCartItemEntity.insert(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure to close the transaction opened above. A transaction left
      // open would hold the database for this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final CartItemEntity vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartItemEntity.insert(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CartItemEntity cartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows changed, and that number is dropped. A caller cannot
      // tell from this method whether a row with this id existed.
      __updateAdapterOfCartItemEntity.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWishFlag(final String id, final boolean flag) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement. It has to go back through release() in
    // the finally block so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWishFlag.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is bound as 1 and false as 0, matching how both adapters store booleans.
    _tmp = flag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Values are bound before the transaction starts; only execution runs inside it. A failed
    // execution is therefore rolled back with no partial effect.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, on success and on failure, so the statement is returned
      // only once the transaction is closed.
      __preparedStmtOfUpdateWishFlag.release(_stmt);
    }
  }

  @Override
  public void updateItemCount(final String productId, final double count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemCount.acquire();
    int _argIndex = 1;
    // count is bound first because it fills the first placeholder in SET count = ? WHERE productId
    // = ?.
    _stmt.bindDouble(_argIndex, count);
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
      __preparedStmtOfUpdateItemCount.release(_stmt);
    }
  }

  @Override
  public void updateItemComment(final String productId, final String comment) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemComment.acquire();
    int _argIndex = 1;
    // Null is bound as SQL NULL rather than ''. clearAll treats both the same way.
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

  @Override
  public void updateItemAlternativeFlag(final String productId, final boolean flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemAlternativeFlag.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = flag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
      __preparedStmtOfUpdateItemAlternativeFlag.release(_stmt);
    }
  }

  @Override
  public void delete(final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null productId binds as NULL, which matches no row, so the call changes nothing.
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is not returned, so deleting an unknown productId is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clearUserVisibleCart() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public List<CartItemEntity> getAll() {
    final String _sql = "SELECT * FROM cart_item WHERE count > 0.0";
    // Borrows a pooled query object with zero bound arguments. It is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as the database returns it, with no copy; null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException, so a renamed column breaks this reader before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz");
      final int _cursorIndexOfHasQuiz = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQuiz");
      final int _cursorIndexOfQuizResultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "quizResultTime");
      final int _cursorIndexOfCommonDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountAmount");
      final int _cursorIndexOfCommonDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "commonDiscountPercent");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
      final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
      final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
      final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
      final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
      final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
      final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
      final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
      final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
      final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
      final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
      // Sized to the cursor's row count so the list does not grow while it is filled.
      final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItemEntity _item;
        final int _tmpId;
        // Primitive columns are read with no isNull check. Android's cursor returns 0 or 0.0 for a
        // NULL there.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSku;
        // Nullable text columns are tested with isNull first, so a NULL maps to Java null
        // explicitly.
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
        final String _tmpQuiz;
        if (_cursor.isNull(_cursorIndexOfQuiz)) {
          _tmpQuiz = null;
        } else {
          _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
        }
        final boolean _tmpHasQuiz;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
        // Any non-zero stored value reads as true. Stored 1, 2 or -1 all give true; only 0,
        // including a NULL read as 0, gives false.
        _tmpHasQuiz = _tmp != 0;
        // Long and Double wrappers keep NULL apart from 0. The primitive double columns around
        // them cannot make that difference.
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
        // count in this list is always above 0.0 because of the WHERE clause.
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
        _tmpAlternativeFlag = _tmp_1 != 0;
        final boolean _tmpPiecedItem;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
        _tmpPiecedItem = _tmp_2 != 0;
        final double _tmpAvailableCount;
        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
        final String _tmp_displayUnit;
        if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
          _tmp_displayUnit = null;
        } else {
          _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
        }
        final Double _tmp_displayPrice;
        if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
          _tmp_displayPrice = null;
        } else {
          _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
        }
        final boolean _tmpInWishList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
        _tmpInWishList = _tmp_3 != 0;
        final String _tmpUsersLists;
        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
          _tmpUsersLists = null;
        } else {
          _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
        }
        final boolean _tmpSubscribedOnStock;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
        _tmpSubscribedOnStock = _tmp_4 != 0;
        final boolean _tmpPreOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
        _tmpPreOrder = _tmp_5 != 0;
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
        _tmpExpress = _tmp_6 != 0;
        // Receives all forty values in the table's column order. Swapping two arguments of the
        // same type, such as amount and count, would compile and silently mix them up.
        _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws partway. The cursor is closed before the statement goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CartItemEntity> getExpressItems() {
    final String _sql = "SELECT * FROM cart_item WHERE count > 0.0 AND express = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread outside any transaction, so it sees the last committed state.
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
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
      final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
      final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
      final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
      final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
      final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
      final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
      final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
      final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
      final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
      final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
      // An empty result still yields an empty list, never null.
      final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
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
        final String _tmpQuiz;
        if (_cursor.isNull(_cursorIndexOfQuiz)) {
          _tmpQuiz = null;
        } else {
          _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
        }
        final boolean _tmpHasQuiz;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
        _tmpHasQuiz = _tmp != 0;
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
        // count is above 0.0 for every row here, and express is true for every row, since both are
        // filtered in SQL.
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
        _tmpAlternativeFlag = _tmp_1 != 0;
        final boolean _tmpPiecedItem;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
        _tmpPiecedItem = _tmp_2 != 0;
        final double _tmpAvailableCount;
        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
        final String _tmp_displayUnit;
        if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
          _tmp_displayUnit = null;
        } else {
          _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
        }
        final Double _tmp_displayPrice;
        if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
          _tmp_displayPrice = null;
        } else {
          _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
        }
        final boolean _tmpInWishList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
        _tmpInWishList = _tmp_3 != 0;
        final String _tmpUsersLists;
        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
          _tmpUsersLists = null;
        } else {
          _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
        }
        final boolean _tmpSubscribedOnStock;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
        _tmpSubscribedOnStock = _tmp_4 != 0;
        final boolean _tmpPreOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
        _tmpPreOrder = _tmp_5 != 0;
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
        _tmpExpress = _tmp_6 != 0;
        // Built exactly as in getAll; only the WHERE clause differs between the two readers.
        _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
        _result.add(_item);
      }
      // The list belongs to the caller; later writes to the table do not change it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CartItemEntity> getAllRaw() {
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
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
      final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
      final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
      final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
      final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
      final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
      final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
      final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
      final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
      final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
      final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
      final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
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
        final String _tmpQuiz;
        if (_cursor.isNull(_cursorIndexOfQuiz)) {
          _tmpQuiz = null;
        } else {
          _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
        }
        final boolean _tmpHasQuiz;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
        _tmpHasQuiz = _tmp != 0;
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
        // May be 0.0 here, unlike in getAll; check it before treating the row as a cart item.
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
        _tmpAlternativeFlag = _tmp_1 != 0;
        final boolean _tmpPiecedItem;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
        _tmpPiecedItem = _tmp_2 != 0;
        final double _tmpAvailableCount;
        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
        final String _tmp_displayUnit;
        if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
          _tmp_displayUnit = null;
        } else {
          _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
        }
        final Double _tmp_displayPrice;
        if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
          _tmp_displayPrice = null;
        } else {
          _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
        }
        final boolean _tmpInWishList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
        _tmpInWishList = _tmp_3 != 0;
        final String _tmpUsersLists;
        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
          _tmpUsersLists = null;
        } else {
          _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
        }
        final boolean _tmpSubscribedOnStock;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
        _tmpSubscribedOnStock = _tmp_4 != 0;
        final boolean _tmpPreOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
        _tmpPreOrder = _tmp_5 != 0;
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
        _tmpExpress = _tmp_6 != 0;
        // Each row becomes a new entity; nothing is cached between calls.
        _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement object goes back to the pool for the next query, whatever happened above.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CartItemEntity>> getAllInLiveMode() {
    final String _sql = "SELECT * FROM cart_item";
    // Acquired once and shared by every run of the callable. It is released in finalize rather
    // than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array lists what invalidates the result; false means the callable is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cart_item"}, false, new Callable<List<CartItemEntity>>() {
      @Override
      public List<CartItemEntity> call() throws Exception {
        // Unlike the synchronous readers, this has no assertNotSuspendingTransaction call, because
        // Room invokes the callable itself and not the caller's thread.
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
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
          final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
          final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
          final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
          final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
          final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
          final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
          final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
          final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
          final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
          final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
          // Each run builds a fresh list, which LiveData then delivers to its observers.
          final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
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
            final String _tmpQuiz;
            if (_cursor.isNull(_cursorIndexOfQuiz)) {
              _tmpQuiz = null;
            } else {
              _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
            }
            final boolean _tmpHasQuiz;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
            _tmpHasQuiz = _tmp != 0;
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
            // Zero-count rows reach observers with count 0.0 here.
            _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
            _tmpAlternativeFlag = _tmp_1 != 0;
            final boolean _tmpPiecedItem;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
            _tmpPiecedItem = _tmp_2 != 0;
            final double _tmpAvailableCount;
            _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
            final String _tmp_displayUnit;
            if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
              _tmp_displayUnit = null;
            } else {
              _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
            }
            final Double _tmp_displayPrice;
            if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
              _tmp_displayPrice = null;
            } else {
              _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
            }
            final boolean _tmpInWishList;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
            _tmpInWishList = _tmp_3 != 0;
            final String _tmpUsersLists;
            if (_cursor.isNull(_cursorIndexOfUsersLists)) {
              _tmpUsersLists = null;
            } else {
              _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
            }
            final boolean _tmpSubscribedOnStock;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
            _tmpSubscribedOnStock = _tmp_4 != 0;
            final boolean _tmpPreOrder;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
            _tmpPreOrder = _tmp_5 != 0;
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
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
            _tmpExpress = _tmp_6 != 0;
            _item = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
            _result.add(_item);
          }
          // A new list per invalidation. Observers comparing lists by reference see a change on
          // every run, even when no value differs.
          return _result;
        } finally {
          // Only the cursor is closed per run, because the statement has to stay usable for the
          // next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CartItemEntity getCartItemByProductId(final String productId) {
    final String _sql = "SELECT * FROM cart_item WHERE productId = ?";
    // 1 is the number of arguments bound to the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null productId matches no row, so the method returns null for it.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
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
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
      final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
      final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
      final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
      final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
      final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
      final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
      final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
      final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
      final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
      final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
      final CartItemEntity _result;
      // moveToFirst is false on an empty result, which leads to the null branch. Any rows after
      // the first are never read.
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
        final String _tmpQuiz;
        if (_cursor.isNull(_cursorIndexOfQuiz)) {
          _tmpQuiz = null;
        } else {
          _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
        }
        final boolean _tmpHasQuiz;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
        _tmpHasQuiz = _tmp != 0;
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
        // Compare this count with 0.0 to tell a cart item from a row kept only for its comment or
        // flags.
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
        _tmpAlternativeFlag = _tmp_1 != 0;
        final boolean _tmpPiecedItem;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
        _tmpPiecedItem = _tmp_2 != 0;
        final double _tmpAvailableCount;
        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
        final String _tmp_displayUnit;
        if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
          _tmp_displayUnit = null;
        } else {
          _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
        }
        final Double _tmp_displayPrice;
        if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
          _tmp_displayPrice = null;
        } else {
          _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
        }
        final boolean _tmpInWishList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
        _tmpInWishList = _tmp_3 != 0;
        final String _tmpUsersLists;
        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
          _tmpUsersLists = null;
        } else {
          _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
        }
        final boolean _tmpSubscribedOnStock;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
        _tmpSubscribedOnStock = _tmp_4 != 0;
        final boolean _tmpPreOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
        _tmpPreOrder = _tmp_5 != 0;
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
        _tmpExpress = _tmp_6 != 0;
        _result = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
      } else {
        // No row for this productId; callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartItemEntity getCartItemByProductIdOrNull(final String productId) {
    final String _sql = "SELECT * FROM cart_item WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound as SQL NULL and yields no row, so the result is null.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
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
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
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
      final int _cursorIndexOf_displayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayUnit");
      final int _cursorIndexOf_displayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_displayPrice");
      final int _cursorIndexOfInWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "inWishList");
      final int _cursorIndexOfUsersLists = CursorUtil.getColumnIndexOrThrow(_cursor, "usersLists");
      final int _cursorIndexOfSubscribedOnStock = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedOnStock");
      final int _cursorIndexOfPreOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "preOrder");
      final int _cursorIndexOfCatalogCode = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCode");
      final int _cursorIndexOfSpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specificPrice");
      final int _cursorIndexOfDisplaySpecificPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySpecificPrice");
      final int _cursorIndexOfExpress = CursorUtil.getColumnIndexOrThrow(_cursor, "express");
      final CartItemEntity _result;
      // Only the first matching row is mapped, as in getCartItemByProductId.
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
        final String _tmpQuiz;
        if (_cursor.isNull(_cursorIndexOfQuiz)) {
          _tmpQuiz = null;
        } else {
          _tmpQuiz = _cursor.getString(_cursorIndexOfQuiz);
        }
        final boolean _tmpHasQuiz;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasQuiz);
        _tmpHasQuiz = _tmp != 0;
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
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlternativeFlag);
        _tmpAlternativeFlag = _tmp_1 != 0;
        final boolean _tmpPiecedItem;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPiecedItem);
        _tmpPiecedItem = _tmp_2 != 0;
        final double _tmpAvailableCount;
        _tmpAvailableCount = _cursor.getDouble(_cursorIndexOfAvailableCount);
        final String _tmp_displayUnit;
        if (_cursor.isNull(_cursorIndexOf_displayUnit)) {
          _tmp_displayUnit = null;
        } else {
          _tmp_displayUnit = _cursor.getString(_cursorIndexOf_displayUnit);
        }
        final Double _tmp_displayPrice;
        if (_cursor.isNull(_cursorIndexOf_displayPrice)) {
          _tmp_displayPrice = null;
        } else {
          _tmp_displayPrice = _cursor.getDouble(_cursorIndexOf_displayPrice);
        }
        final boolean _tmpInWishList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInWishList);
        _tmpInWishList = _tmp_3 != 0;
        final String _tmpUsersLists;
        if (_cursor.isNull(_cursorIndexOfUsersLists)) {
          _tmpUsersLists = null;
        } else {
          _tmpUsersLists = _cursor.getString(_cursorIndexOfUsersLists);
        }
        final boolean _tmpSubscribedOnStock;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedOnStock);
        _tmpSubscribedOnStock = _tmp_4 != 0;
        final boolean _tmpPreOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPreOrder);
        _tmpPreOrder = _tmp_5 != 0;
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExpress);
        _tmpExpress = _tmp_6 != 0;
        _result = new CartItemEntity(_tmpId,_tmpSku,_tmpAmount,_tmpComment,_tmpQuiz,_tmpHasQuiz,_tmpQuizResultTime,_tmpCommonDiscountAmount,_tmpCommonDiscountPercent,_tmpCount,_tmpDescription,_tmpDiscountAmount,_tmpDiscountPercent,_tmpProductId,_tmpImageUrl,_tmpLoyaltyDiscount,_tmpName,_tmpPrice,_tmpCatalogs,_tmpFirstCatalog,_tmpProductClass,_tmpLowLevelClass,_tmpTopLevelClass,_tmpPriceCategory,_tmpRoundUpAmount,_tmpUnit,_tmpVolume,_tmpAlternativeFlag,_tmpPiecedItem,_tmpAvailableCount,_tmp_displayUnit,_tmp_displayPrice,_tmpInWishList,_tmpUsersLists,_tmpSubscribedOnStock,_tmpPreOrder,_tmpCatalogCode,_tmpSpecificPrice,_tmpDisplaySpecificPrice,_tmpExpress);
      } else {
        // Reached when no row has this productId, including for a null productId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getCountByProductId(final String productId) {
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
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, so no name lookup is needed.
        _result = _cursor.getDouble(0);
      } else {
        // Fallback for a productId with no row, a null productId included.
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getCartItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM cart_item WHERE count > 0.0";
    // Shared by every run of the callable and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cart_item"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) with no GROUP BY yields exactly one row, so this branch is taken whenever the
          // query succeeds. The 0 fallback only guards an empty cursor.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getAllCartItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM cart_item WHERE count > 0.0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // One aggregate row is read; its single column holds the count.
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

  @Override
  public int getPreOrderItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM cart_item WHERE preOrder = 1 AND count > 0.0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only an empty cursor leads here; a successful COUNT(*) always returns a row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column binds straight to a string, number or 0/1 boolean,
   * so no TypeConverter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
