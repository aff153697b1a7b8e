/*
 * Converts model objects into adapter items for home, catalog, wish, product, order and receipt
 * lists, and turns two banner-carousel items back into their home-structure form. The
 * home-structure converters return null when the wrapped obj or its id is missing, so callers can
 * drop that block. Some converters substitute skeleton placeholders instead: ten products from
 * listOfSkeletonProducts, or five blank HTML banners. Price fields for wish, header, order and
 * receipt items are chosen from stock, whether price is above zero and allowToOrder, and totals
 * are count times price passed through round2. Time-slot parsing reads I18n.lastKnownLocale, and
 * syntheticId builds string keys from the nano clock and random parts.
 */
package ua.com.brisavel.app.model.utils

import android.text.SpannableString
import kotlin.random.Random
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.model.BannerCarouselType
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.CatalogCarouselUnit
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.HtmlViewInfoBlock
import ua.com.brisavel.app.model.InfoBlock
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.model.ProducerCharacteristic
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductCarouselInfoBlock
import ua.com.brisavel.app.model.ProductCharacteristic
import ua.com.brisavel.app.model.ReceiptItem
import ua.com.brisavel.app.model.VideoRectInfoBlock
import ua.com.brisavel.app.model.enums.BannersCarouselViewType
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.CreditCardType
import ua.com.brisavel.app.model.enums.HtmlViewType
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderProductItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptProductItem
import ua.com.brisavel.app.ui.main.account.wishes.old.adapter.WishItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.CatalogsCarouselItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.HomeBaseItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.NearestTimeSlotItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.PaymentReminderItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectVideoItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ScrollBannersItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SnapBannersItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SnapBannersMoreItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SquareWebViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCatalogItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicMultiLineItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicSingleLineItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductHeaderItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductImageItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductProducerItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicMultiLineItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicSingleLineItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannableOrNull
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.round2
import ua.com.brisavel.app.widget.horizontalproducts.ProductViewHolder
import ua.com.brisavel.app.widget.horizontalproducts.toHorizontalListItem

/**
 * Builds a wish item whose shown price depends on stock, price and the pre-order flag. For
 * example, stock 0 gives a null price, stock 3 with price 0 gives null, and stock 3 with price
 * 12.5 gives displayPrice whether or not allowToOrder is set.
 */
fun Product.asWishItem(): WishItem {
    // A missing stock value is read as 0.0, so a product without a count is treated as
    // unavailable.
    val availableCount = availableCount ?: 0.0
    val isAvailable = availableCount > 0.0
    val hasPrice = price > 0.0
    val isPreOrder = allowToOrder ?: false

    // Only the first and third branches yield a price, and both need isAvailable and hasPrice, so
    // in effect a price appears only for a product in stock with a positive price.
    val displayPriceByAvailability = when {
        !isPreOrder && isAvailable && hasPrice -> displayPrice
        isPreOrder.not() && !isAvailable -> null
        isPreOrder && isAvailable && hasPrice -> displayPrice
        else -> null

    }

    // availableCount is given the original nullable this.availableCount, not the defaulted local.
    // __raw keeps the source product for later use.
    return WishItem(
        title = displayName,
        imageUrl = getImageUrl(),
        description = shortDescription,
        unit = displayUnit,
        price = displayPriceByAvailability,
        hasValidPrice = hasValidPrice(),
        productId = id,
        priceCategory = priceCategory,
        availableCount = this.availableCount,
        allowToOrder = isPreOrder,
        inCart = inCart,
        cartCount = cartCount,
        subscribedOnStock = subscribedOnStock ?: false,
        __raw = this
    )
}

/**
 * Positional arguments are shared by the four product converters below. id!! throws when the
 * product has no id, the tenth argument is always false, and a null subscribedOnStock becomes
 * false.
 */
fun Product.asCatalogProductItem(isBlockedByBL: Boolean): CatalogProductItem {
    return CatalogProductItem(
            id!!, getImageUrl(), displayName, shortDescription, availableCount, toSortablePrice(), hasValidPrice(), allowToOrder, inWishList, false,
            inCart, cartCount, subscribedOnStock ?: false, labels, isBlockedByBL,
            __raw = this
    )
}

/**
 * Same argument list as asCatalogProductItem, but the source product goes into the raw parameter.
 */
fun Product.asProductItem(isBlockedByBL: Boolean): ProductItem {
    return ProductItem(
        id!!, getImageUrl(), displayName, shortDescription, availableCount, toSortablePrice(), hasValidPrice(), allowToOrder, inWishList, false,
        inCart, cartCount, subscribedOnStock ?: false, labels, isBlockedByBL,
        raw = this
    )
}

/**
 * Same mapping, into the offer screen's ProductItem, which is named by its full package because
 * another ProductItem is imported.
 */
fun Product.asOfferProductItem(isBlockedByBL: Boolean): ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem {
    return ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem(
        id!!, getImageUrl(), displayName, shortDescription, availableCount, toSortablePrice(), hasValidPrice(), allowToOrder, inWishList, false,
        inCart, cartCount, subscribedOnStock ?: false, labels, isBlockedByBL,
        __raw = this
    )
}

/**
 * Same mapping, into the producer screen's product item.
 */
fun Product.asProducerProductItem(isBlockedByBL: Boolean): ProducerProductItem {
    return ProducerProductItem(
        id!!, getImageUrl(), displayName, shortDescription, availableCount, toSortablePrice(), hasValidPrice(), allowToOrder, inWishList, false,
        inCart, cartCount, subscribedOnStock ?: false, labels, isBlockedByBL,
        __raw = this
    )
}

/**
 * Joins catalog entries with ";;" between them, so ["a","b","c"] gives "a;;b;;c". A null or empty
 * catalogs list gives "".
 */
fun Product.catalogsAsString(): String {
    var result = ""
    catalogs?.apply {
        forEachIndexed { index, catalog ->
            result += catalog
            // The separator is skipped after the last index, so there is no trailing ";;".
            if (index != size - 1) {
                result += ";;"
            }
        }
    }

    return result
}

/**
 * A category with null or empty subCatalogs is a leaf (TARGET), and any with children is PARENT.
 */
fun CatalogCategory.getType(): CatalogType {
    return if (subCatalogs.isNullOrEmpty()) {
        CatalogType.TARGET
    } else {
        CatalogType.PARENT
    }
}

/**
 * JvmName is needed because the getter of a property named type would compile to getType and clash
 * with the extension function getType on the JVM.
 */
val CatalogCategory.type: CatalogType @JvmName("catalogType") get() = getType()

/**
 * The TARGET label is an arrow to a star, and the PARENT label is an arrow to brackets.
 */
fun CatalogType.asDebugLabel(): String {
    return if (this == CatalogType.TARGET) {
        "-->*"
    } else {
        "->[...]"
    }
}

/**
 * Null image URL, title and description become empty strings, and the original block is kept in
 * __raw.
 */
fun InfoBlock.asBannerItem() : BannerItem {
    return BannerItem(
        id = id,
        img = imageUrl.orEmpty(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        infoBlockRef = infoBlockRef,
        __raw = this
    )
}

/**
 * The brand comes from the first character of the mask: '4' is Visa and '5' is MasterCard. Any
 * other first character throws RuntimeException, and an empty mask throws on mask[0].
 */
fun CreditCard.getType(): CreditCardType {
    return when (mask[0]) {
        '4' -> {
            CreditCardType.VISA
        }
        '5' -> {
            CreditCardType.MASTERCARD
        }
        else -> {
            throw RuntimeException("Can not return type for credit card with mask: $mask")
        }
    }
}

/**
 * Uses JvmName for the same reason as the catalog type property: the getter would otherwise clash
 * with getType on the JVM.
 */
val CreditCard.type: CreditCardType @JvmName("cardType") get() = getType()

/**
 * Builds a title from the brand name and the last four characters of the mask. A 16-character mask
 * ending in 9876 that starts with 5 gives mixinPosition 12 and "MasterCard **** 9876". Unknown
 * brands throw through getType, and a mask shorter than four characters makes substring throw.
 */
fun CreditCard.asTitle(): String {
    val type = when (getType()) {
        CreditCardType.VISA -> "Visa"
        CreditCardType.MASTERCARD -> "MasterCard"
    }

    val mixinPosition = mask.length - 4
    val mixin = mask.substring(mixinPosition, mask.length)
    return "$type **** $mixin"
}

/**
 * Delegates to toHorizontalListItem from the horizontal products widget.
 */
fun Product.asHorizontalProductItem(isBlockedByBL: Boolean): ua.com.brisavel.app.widget.horizontalproducts.ProductItem {
    return toHorizontalListItem(isBlockedByBL)
}

/**
 * Matches viewType against each HtmlViewType serializedValue. A null or unknown value falls back
 * to SQUARE.
 */
fun HtmlViewInfoBlock.asViewType() : HtmlViewType {
    return HtmlViewType.values().firstOrNull {
        viewType == it.serializedValue
    } ?: HtmlViewType.SQUARE
}

/**
 * Returns null when obj or its id is null; the return null inside the argument list leaves the
 * whole function. A null hiddenBorder counts as false, so borders are shown by default, and
 * personalOffer is always false here.
 */
fun HomeStructureItem<HtmlViewInfoBlock>.asRectWebViewItemOrNull() : RectWebViewItem? {
    val item = obj ?: return null
    return RectWebViewItem(
        id = item.id ?: return null,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title,
        contentHtml = item.html,
        showTitle = item.hiddenTitle.inverted(),
        showBorders = (item.hiddenBorder ?: false).inverted(),
        personalOffer = false
    )
}

/**
 * Same mapping as the rect variant, wrapped in SquareWebViewItem so the adapter can lay it out as
 * a square.
 */
fun HomeStructureItem<HtmlViewInfoBlock>.asSquareWebViewItemOrNull() : SquareWebViewItem? {
    val item = obj ?: return null
    return SquareWebViewItem(
        id = item.id ?: return null,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title,
        contentHtml = item.html,
        showTitle = item.hiddenTitle.inverted(),
        showBorders = (item.hiddenBorder ?: false).inverted(),
        personalOffer = false
    )
}

// Списочная версия // для связанного списка товаров из html view
fun HomeStructureItem<HtmlViewInfoBlock>.asLinkedProductsCarouselOrNull(
) : ListedProductsItem? {
    // Both obj and its id are required, and missing either yields null.
    val item = obj ?: return null
    val id = item.id ?: return null

    // Builds an item only when showProducts is exactly true, and null or false gives null. The
    // list is always ten skeleton products with totalCount 100, a fixed fallback title when title
    // is null, and the block id reused as blockType.
    if (item.showProducts == true) return ListedProductsItem(
        id = id,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title ?: "CELLARHOUSE",
        displayTitle = null,
        actionButton = null,
        productsList = listOfSkeletonProducts().asListOfProductItems(false),
        totalCount = 100,
        blockType = id
    ) else return null
}

/**
 * Returns null when obj or its id is missing. A null looping flag defaults to true.
 */
fun HomeStructureItem<VideoRectInfoBlock>.asRectVideoItemOrNull() : RectVideoItem? {
    val item = obj ?: return null
    return RectVideoItem(
        id = item.id ?: return null,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title,
        videoUrl = item.videoUrl,
        looping = item.looping ?: true
    )
}

/**
 * When syntheticProducts is null, the carousel is filled with ten skeleton products so the row
 * keeps its shape while loading. blockType repeats the block id.
 */
fun HomeStructureItem<ProductCarouselInfoBlock>.asListedProductsItemOrNull() : ListedProductsItem? {
    val item = obj ?: return null
    return ListedProductsItem(
            id = item.id ?: return null,
            weight = weight,
            dateCreated = dateCreated,
            displayTitle = item.title,
            actionButton = item.actionButton,
            productsList = item.syntheticProducts?.asListOfProductItems(false)
                ?: listOfSkeletonProducts().asListOfProductItems(false),
            totalCount = item.totalCount,
            blockType = item.id
    )
}

/**
 * Keeps input order. A product is marked blocked only when canBeBlockedByBL is true and its
 * preOrder is exactly true, so a null preOrder never blocks.
 */
fun List<Product>.asListOfProductItems(
    canBeBlockedByBL: Boolean
) : List<ua.com.brisavel.app.widget.horizontalproducts.ProductItem> {
    return mutableListOf<ua.com.brisavel.app.widget.horizontalproducts.ProductItem>().apply {
        this@asListOfProductItems.forEach {
            val isBlocked = canBeBlockedByBL && it.preOrder == true
            it.asHorizontalProductItem(isBlocked)?.let { item -> add(item) }
        }
    }
}

/**
 * Returns null for a null or empty list, or when no unit has a catalogId. Units without a
 * catalogId are dropped after indexing, so ids keep their original index. For units A, B without
 * an id and C, with contextId "x", the ids are "x-CatalogUnitItem-0" and "x-CatalogUnitItem-2".
 * The carousel id is contextId, not anything from obj.
 */
fun HomeStructureItem<ArrayList<CatalogCarouselUnit>>.asCatalogsCarouselItemOrNull(contextId: String) : CatalogsCarouselItem? {
    val list = obj
    if (list.isNullOrEmpty()) return null
    if (list.none { it.catalogId != null }) return null

    val filteredList = list.mapIndexed { index, unit ->
        if (unit.catalogId != null) {
            CatalogsCarouselItem.CatalogUnitItem(
                id = "$contextId-CatalogUnitItem-$index",
                weight = 0,
                dateCreated = "",
                imageUrl = unit.imageUrl,
                title = unit.title,
                catalogId = unit.catalogId,
            )
        } else null
    }.filterNotNull()

    return CatalogsCarouselItem(
        id = contextId,
        weight = weight,
        dateCreated = dateCreated,
        items = filteredList
    )
}

/**
 * Ten placeholder products share ProductViewHolder.SKELETON_PRODUCT_ID and price 1000.0, so every
 * placeholder has the same id.
 */
private fun listOfSkeletonProducts(

) : List<Product> {
    val products = mutableListOf<Product>()
    repeat(10) {
        products.add(Product(
            id = ProductViewHolder.SKELETON_PRODUCT_ID,
            price = 1000.0,
        ))
    }
    return products
}

/**
 * Matches behaviour against each serializedValue. A null or unknown value falls back to SCROLL.
 */
fun BannersCarouselInfoBlock.asViewType(): BannersCarouselViewType {
    return BannersCarouselViewType
        .values()
        .firstOrNull {
            behaviour == it.serializedValue
        } ?: BannersCarouselViewType.SCROLL
}

/**
 * Returns null when obj is null or has no banners. Each HTML banner becomes a RectWebViewItem with
 * the id contextId-RectWebViewItem-index, no title, no borders and personalOffer false.
 */
fun HomeStructureItem<BannersCarouselInfoBlock>.asScrollBannersItemOrNull(
    contextId: String
) : ScrollBannersItem? {
    val item = obj ?: return null
    if (item.data.isEmpty()) return null

    return ScrollBannersItem(
        id = contextId,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title,
        actionButton = item.actionButton,
        banners = item.data.mapIndexed { index, element ->
            RectWebViewItem(
                id = "$contextId-RectWebViewItem-$index",
                weight = 0,
                dateCreated = null,
                title = null,
                contentHtml = element.html,
                showTitle = false,
                showBorders = false,
                personalOffer = false
            )
        }
    )
}

/**
 * Rebuilds a raw carousel block from a ScrollBannersItem, with a null dateCreated becoming "".
 * Each banner goes back to an HtmlViewInfoBlock with the RECT view type and hiddenTitle false.
 * behaviour is SCROLL, so asViewType on the result gives SCROLL again, and the carousel type is
 * UNDEFINED.
 */
fun ScrollBannersItem.asRaw(): HomeStructureItem<BannersCarouselInfoBlock> {
    return HomeStructureItem(
        weight = weight,
        dateCreated = dateCreated.orEmpty(),
        obj = BannersCarouselInfoBlock(
            id = id,
            title = title,
            actionButton = actionButton,
            data = ArrayList(banners.map {
                HtmlViewInfoBlock(
                    id = it.id,
                    title = it.title,
                    html = it.contentHtml.orEmpty(),
                    viewType = HtmlViewType.RECT.serializedValue,
                    hiddenTitle = false
                )
            }),
            behaviour = BannersCarouselViewType.SCROLL.serializedValue,
            type = BannerCarouselType.UNDEFINED.serialName
        ),
    )
}

/**
 * The snap variant keeps only RectWebViewItem entries, so the trailing SnapBannersMoreItem and any
 * other item kinds are left out of data. The carousel type is carried over from the item.
 */
fun SnapBannersItem.asRaw(): HomeStructureItem<BannersCarouselInfoBlock> {
    return HomeStructureItem(
        weight = weight,
        dateCreated = dateCreated.orEmpty(),
        obj = BannersCarouselInfoBlock(
            id = id,
            title = title,
            actionButton = actionButton,
            data = ArrayList(banners
                .filterIsInstance<RectWebViewItem>()
                .map {
                    HtmlViewInfoBlock(
                        id = it.id,
                        title = it.title,
                        html = it.contentHtml.orEmpty(),
                        viewType = HtmlViewType.RECT.serializedValue,
                        hiddenTitle = false
                    )
                }),
            behaviour = BannersCarouselViewType.SNAP.serializedValue,
            type = type.serialName
        ),
    )
}

/**
 * Accepts a null receiver. Real banners are used only when the receiver, its obj and a non-empty
 * data list are all present. Otherwise it returns a skeleton carousel with weight 1000, five
 * placeholder banners, no More item and type UNDEFINED, still copying dateCreated, title and
 * actionButton when partial input has them.
 */
fun HomeStructureItem<BannersCarouselInfoBlock>?.asSnapBannersItemOrSkeleton(
    contextId: String,
    defaultActionButtonStringRes: Int? = null
) : SnapBannersItem {
    val item = this?.obj
    if (this != null && item != null && item.data.isNotEmpty()) {
        return SnapBannersItem(
            id = contextId,
            weight = weight,
            dateCreated = dateCreated,
            title = item.title,
            actionButton = item.actionButton,
            banners = mutableListOf<HomeBaseItem>().apply {
                    // Результирующий список айтемов баннеров
                    addAll(
                        item.data.mapIndexed { index, element ->
                            RectWebViewItem(
                                id = "$contextId-RectWebViewItem-$index",
                                weight = 0,
                                dateCreated = null,
                                title = null,
                                contentHtml = element.html,
                                showTitle = false,
                                showBorders = false,
                                personalOffer = true
                            )
                        }
                    )
                    // In this branch data is non-empty, so the More tile is always appended after
                    // the banners.
                    if (size > 0) {
                        add(SnapBannersMoreItem())
                    }

            }.toList(),
            actionButtonDefault = defaultActionButtonStringRes,
            type = extractType()
        )
    }
    else {
        return SnapBannersItem(
            id = contextId,
            weight = 1000,
            dateCreated = this?.dateCreated,
            title = item?.title,
            actionButton = item?.actionButton,
            banners = mutableListOf<HomeBaseItem>().apply {
                // Each placeholder is marked skeleton and shows a minimal HTML page that only sets
                // a background colour.
                val skeletonItems = mutableListOf<HomeBaseItem>()
                repeat(5) { index ->
                    skeletonItems.add(
                        RectWebViewItem(
                            id = "${contextId}-RectWebViewItem-$index",
                            weight = 0,
                            dateCreated = null,
                            title = null,
                            showTitle = false,
                            showBorders = false,
                            personalOffer = true,
                            skeleton = true,
                            contentHtml = "<html>\n" +
                                    "   <head>\n" +
                                    "      <title>Skeleton</title>\n" +
                                    "   </head>\n" +
                                    "   <body style=\"background-color:#edecf1;\" />\n" +
                                    "</html>"
                        )
                    )
                }
                // Placeholder ids follow the same contextId-RectWebViewItem-index pattern as real
                // banners.
                addAll(skeletonItems)
            }.toList(),
            actionButtonDefault = defaultActionButtonStringRes,
            type = BannerCarouselType.UNDEFINED
        )
    }
}

/**
 * Unlike the skeleton variant, only a null obj yields null. An empty data list gives an item with
 * no banners and no More tile.
 */
fun HomeStructureItem<BannersCarouselInfoBlock>.asSnapBannersItemOrNull(
    contextId: String,
    defaultActionButtonStringRes: Int? = null
) : SnapBannersItem? {
    val item = obj ?: return null
    return SnapBannersItem(
        id = contextId,
        weight = weight,
        dateCreated = dateCreated,
        title = item.title,
        actionButton = item.actionButton,
        banners = mutableListOf<HomeBaseItem>().apply {
            // Результирующий список айтемов баннеров
            addAll(
                item.data.mapIndexed { index, element ->
                    RectWebViewItem(
                        id = "$contextId-RectWebViewItem-$index",
                        weight = 0,
                        dateCreated = null,
                        title = null,
                        contentHtml = element.html,
                        showTitle = false,
                        showBorders = false,
                        personalOffer = true
                    )
                }
            )
            // The More tile is added only when at least one banner was mapped.
            if (size > 0) {
                add(SnapBannersMoreItem())
            }

        }.toList(),
        actionButtonDefault = defaultActionButtonStringRes,
        type = extractType()
    )
}

/**
 * A null receiver, a null obj or an unmatched type name all give UNDEFINED.
 */
fun HomeStructureItem<BannersCarouselInfoBlock>?.extractType() : BannerCarouselType {
    val type = this?.obj?.type
    return BannerCarouselType.values().firstOrNull {
        it.serialName == type
    } ?: BannerCarouselType.UNDEFINED
}

/**
 * timeSlot!! throws when the slot is missing, and afterwards smart casting allows timeSlot.endTime
 * without another check. Both times must match yyyy-MM-dd'T'HH:mm:ss with no offset, or
 * LocalDateTime.parse throws DateTimeParseException.
 */
fun FirstAvailableUserTimeSlot.asNearestTimeSlotItem() : NearestTimeSlotItem {
    val parsedBegin = LocalDateTime.parse(timeSlot!!.beginTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale))
    // The formatter uses I18n.lastKnownLocale, the same locale as for the begin time.
    val parsedEnd = LocalDateTime.parse(timeSlot.endTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale))

    // The id includes the current millisecond time, so each call yields a new id. The weight is
    // -1, and an unknown deliveryType falls back to DELIVERY.
    return NearestTimeSlotItem(
        "NearestTimeSlotItem-${System.currentTimeMillis()}",
        -1,
        null,
        parsedBegin,
        parsedEnd,
        ShipmentType.values().firstOrNull { it.serialName == deliveryType } ?: ShipmentType.DELIVERY,
        address,
        false
    )
}

/**
 * Picks the newest order by comparing o2's epoch time to o1's, which sorts in descending order.
 * Empty or unparsable dates count as 0, so they sort last; an order at 5000 ms comes before one
 * with no date. first() throws NoSuchElementException on an empty list.
 */
fun List<Order>.asPaymentReminderItem(
    isLoading: Boolean
) : PaymentReminderItem {
    // Самый свежий по дате заказ идёт первым
    sortedWith { o1, o2 ->
        val d1 = (if (o2.date.isNullOrEmpty()) 0L else try { OffsetDateTime.parse(o2.date).toInstant().toEpochMilli() } catch (ignore: Exception) { 0L }).compareTo(if (o1.date.isNullOrEmpty()) 0L else try { OffsetDateTime.parse(o1.date).toInstant().toEpochMilli() } catch (ignore: Exception) { 0L })
        // The comparator returns d1 as is, already reversed by the swapped operands.
        d1
    }.first()
        .apply {
            // This return inside apply leaves the function with the chosen order as raw, and a
            // null sum is shown as 0.0.
            return PaymentReminderItem(
                id = "paymentReminder",
                weight = -1,
                dateCreated = null,
                sum = (sum ?: 0.0).toMoneyFormatSpannable(),
                hasMoreThanOneOrder = size > 1,
                isLoading = isLoading,
                raw = this
            )
        }
}

/**
 * Wraps the whole product with no field mapping.
 */
fun Product.asProductImageItem() : ProductImageItem {
    return ProductImageItem(this)
}

/**
 * Sets the header's price, unit and unavailable flags from three cases. Stock 2, price 40 and a
 * special price shows the special price with displayPrice as the old price. Stock 0 with
 * allowToOrder hides price and unit but is not marked unavailable. Stock 5 with price 0 falls to
 * the else branch and is marked unavailable despite the stock.
 */
fun Product.asProductHeaderItem() : ProductHeaderItem {
    val availableCount = availableCount ?: 0.0
    val isAvailable = availableCount > 0.0
    val hasPrice = price > 0.0
    val isPreOrder = allowToOrder ?: false

    val priceYesOrNo: Boolean
    val unitYesOrNo: Boolean
    val unavailable: Boolean
    val oldPrice: SpannableString?
    val specialPrice: SpannableString?
    val displayVolumeByAvailability: String?

    when {
        // Branch order matters: an in-stock product with a price takes this branch even when
        // pre-order is allowed.
        isAvailable && hasPrice -> {
            priceYesOrNo = true
            unitYesOrNo = true
            unavailable = false
            specialPrice = displaySpecificPrice ?: displayPrice
            // An old price is shown only when a special price replaces displayPrice.
            oldPrice = if (displaySpecificPrice != null) displayPrice else null
            displayVolumeByAvailability = displayUnit
        }
        isPreOrder && !isAvailable -> {
            priceYesOrNo = false
            unitYesOrNo = false
            unavailable = false
            specialPrice = null
            oldPrice = null
            displayVolumeByAvailability = null
        }
        else -> {
            priceYesOrNo = true
            unitYesOrNo = false
            unavailable = true
            specialPrice = null
            oldPrice = null
            displayVolumeByAvailability = null
        }
    }

    // A missing sku becomes "UNDEFINED". The twelfth argument is true unless the product is
    // pre-order, in stock and priced, all at once.
    return ProductHeaderItem(
        id.orEmpty(),
        displayName,
        price,
        oldPrice,
        specialPrice,
        priceYesOrNo,
        displayVolumeByAvailability,
        unitYesOrNo,
        sku ?: "UNDEFINED",
        cartComment.orEmpty(),
        unavailable,
        !isPreOrder || !isAvailable || !hasPrice,
        labels,
        express,
        preOrder,
        false,
        isPreOrder
    )
}


/**
 * A missing title or description becomes "UNDEFINED".
 */
fun ProductCharacteristic.asProductCharacteristicSingleLineItem() : ProductCharacteristicSingleLineItem {
    return ProductCharacteristicSingleLineItem(
        title = title ?: "UNDEFINED",
        description = description ?: "UNDEFINED",
    )
}

/**
 * Same defaults as the single-line variant, for the multi-line layout.
 */
fun ProductCharacteristic.asProductCharacteristicMultiLineItem() : ProductCharacteristicMultiLineItem {
    return ProductCharacteristicMultiLineItem(
        title = title ?: "UNDEFINED",
        description = description ?: "UNDEFINED"
    )
}

/**
 * The producer title is passed as is, and only a missing description becomes "UNDEFINED".
 */
fun ProducerCharacteristic.asProducerCharacteristicSingleLineItem(showDivider: Boolean) : ProducerCharacteristicSingleLineItem {
    return ProducerCharacteristicSingleLineItem(
        title = title,
        description = description ?: "UNDEFINED",
        showDivider = showDivider,
    )
}

/**
 * Same mapping as the single-line producer item, with the caller-chosen divider flag.
 */
fun ProducerCharacteristic.asProducerCharacteristicMultiLineItem(showDivider: Boolean) : ProducerCharacteristicMultiLineItem {
    return ProducerCharacteristicMultiLineItem(
        title = title,
        description = description ?: "UNDEFINED",
        showDivider = showDivider
    )
}

/**
 * A null catalogsWithTitles gives an empty list. Missing titles or catalog ids become "UNDEFINED".
 */
fun Product.asProductCatalogItemsList() : List<ProductCatalogItem> {
    return catalogsWithTitles?.map {
        ProductCatalogItem(
            title = it.title ?: "UNDEFINED",
            catalogId = it.catalog ?: "UNDEFINED",
        )
    } ?: listOf()
}

/**
 * Returns null when the product has no producer.
 */
fun Product.asProductProducerItemOrNull() : ProductProducerItem? {
    val producer = this.producer ?: return null
    return ProductProducerItem(
        title = producer.title,
        producerId = producer.id
    )
}

/**
 * An order item has an old price exactly when specificPrice is set.
 */
fun OrderItem.hasOldPrice() = specificPrice != null

/**
 * Derives unit and total prices. For count 3, price 10.0 and specificPrice 8.5 it gives oldPrice
 * 10.0, price 8.5, oldAmount 30.0 and amount 25.5. Without specificPrice, the old values are null,
 * price is 10.0 and amount is 30.0. A missing name becomes "UNNAMED", and piecedItem and
 * availability default to true.
 */
fun OrderItem.asOrderProductItem() : OrderProductItem {
    val priceOld = if (hasOldPrice()) price.round2() else null
    val priceSpecific = (if (hasOldPrice()) (specificPrice ?: 0.0) else price).round2()
    val totalOld = if (hasOldPrice()) { calculateTotalPriceForItem() } else null
    val totalSpecific = if (hasOldPrice()) { calculateSpecificTotalPriceForItem() } else calculateTotalPriceForItem()

    return OrderProductItem(
        productId = good,
        productName = name ?: "UNNAMED",
        imageUrl = url.orEmpty(),
        piecedItem = piecedItem ?: true,
        count = count,
        oldPrice = priceOld,
        price = priceSpecific,
        oldAmount = totalOld,
        amount = totalSpecific,
        unit = unit.orEmpty(),
        volume = volume.orEmpty(),
        hasOldPrice = hasOldPrice(),
        available = availableInOrderContext ?: true,
        comment = comment,
        _raw = this
    )
}

/**
 * Rounds the product count * price once, rather than rounding the unit price first.
 */
private fun OrderItem.calculateTotalPriceForItem() : Double =
    (count * price).round2()

/**
 * A null specificPrice would count as 0.0, though callers use this only when hasOldPrice is true.
 */
private fun OrderItem.calculateSpecificTotalPriceForItem() : Double =
    (count * (specificPrice ?: 0.0)).round2()

/**
 * Same rule as for order items: an old price exists when specificPrice is non-null.
 */
fun ReceiptItem.hasOldPrice() = specificPrice != null

/**
 * Same price arithmetic as asOrderProductItem, but values are formatted as money spannables. The
 * old values use the OrNull formatter, so they stay null without a special price. The name comes
 * from shortDescription, defaulting to "UNDEFINED".
 */
fun ReceiptItem.asReceiptProductItem(
    showDivider: Boolean
) : ReceiptProductItem {
    val priceOld = if (hasOldPrice()) price.round2() else null
    val priceSpecific = (if (hasOldPrice()) (specificPrice ?: 0.0) else price).round2()
    val totalOld = if (hasOldPrice()) { calculateTotalPriceForItem() } else null
    val totalSpecific = if (hasOldPrice()) { calculateSpecificTotalPriceForItem() } else calculateTotalPriceForItem()
    val hasOldPrice = hasOldPrice()
    return ReceiptProductItem(
        productId = good,
        productName = shortDescription ?: "UNDEFINED",
        imageUrl = url.orEmpty(),
        piecedItem = piecedItem ?: true,
        count = count,
        oldPrice = priceOld.toMoneyFormatSpannableOrNull(),
        price = priceSpecific.toMoneyFormatSpannable(),
        oldAmount = totalOld.toMoneyFormatSpannableOrNull(),
        amount = totalSpecific.toMoneyFormatSpannable(),
        hasOldPrice = hasOldPrice,
        unit = unit.orEmpty(),
        volume = volume.orEmpty(),
        showDivider = showDivider
    )
}

/**
 * The total is rounded after multiplying, as for order items.
 */
private fun ReceiptItem.calculateTotalPriceForItem() : Double =
    (count * price).round2()

/**
 * Special total is count times specificPrice, with null treated as 0.0, rounded.
 */
private fun ReceiptItem.calculateSpecificTotalPriceForItem() : Double =
    (count * (specificPrice ?: 0.0)).round2()

// Генератор случайной строки для строкового ключа
private fun syntheticIdRandomHash(): String {
    // The alphabet is the uppercase letters, then lowercase, then digits, concatenated into one
    // list, and ten characters are picked from it by random index.
    val allowedChars =
        ('A'..'Z') + ('a'..'z') + ('0'..'9')

    return (0 until 10)
        .map { allowedChars[Random.nextInt(0, 61)] }
        .joinToString("")
}

/**
 * Builds keys such as "synthetic-banner-<nanoTime>-<three digits>-<ten characters>". The nano
 * clock is monotonic, not wall time, and the random number and hash make equal keys within one
 * stamp unlikely.
 */
fun syntheticId(
    subject: String
) : String {
    val stamp: Long = System.nanoTime()
    // nextInt excludes its upper bound, so the number is in 100..998 and always has three digits.
    val number: Int = Random.nextInt(100, 999)
    val randomHash: String = syntheticIdRandomHash() // Для уникальности строкового ключа

    return "synthetic-$subject-$stamp-$number-$randomHash"
}
