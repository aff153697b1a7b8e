/*
 * Drives the receipts screen: fetches the user's receipts page by page from BillingRepository,
 * merges each page into one adapter list with a year header before the first receipt of each year,
 * and publishes it with loading and empty flags through one State LiveData. The first page loads
 * on construction, loadMore asks for the next page unless a load is in flight, and onSwipeRefresh
 * clears the accumulated list and starts again. loadReceipts reads and replaces the accumulated
 * items, headers and total held in private fields, and every state change copies the current
 * State. Errors and clicks reach the fragment as queued commands.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.model.ReceiptsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.wrappers.PagedUiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.BaseReceiptAdapterItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptsHeaderItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.decorator.ReceiptHeaderDecorationItem
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.PagedListState
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.R

class ReceiptsViewModel @Inject constructor(
    private val mBilling: BillingRepository,
    private val mReporter: Reporter
) : ViewModel() {
    private val logTag = this.logTag()
    /**
     * Starts non-null so the `!!` reads in applyReceipts, setLoading, setEmpty and onSwipeRefresh
     * always find a State.
     */
    private val mState: MutableLiveData<State> =
        MutableLiveData(
            State(
                PagedUiResource.Initial,
                emptyMap()
            )
        )

    /**
     * Every page loaded so far, headers and receipts mixed, in display order; rebuilt from a copy
     * on each successful page.
     */
    private var lastLoadedReceipts: List<BaseReceiptAdapterItem> = emptyList()
    /**
     * Year header items mapped to their decorations, grown alongside lastLoadedReceipts.
     */
    private var lastLoadedTitlesMap: Map<ReceiptsHeaderItem, ReceiptHeaderDecorationItem> =
        emptyMap()
    /**
     * totalCount from the last successful non-empty response, reused in the LoadingMore and
     * kept-list states.
     */
    private var lastLoadedTotal = 0

    /**
     * Commands enqueued here run against the ReceiptsFragment given to observeCommands.
     */
    private val mCommands: ViewCommandProcessor<ReceiptsFragment> = ViewCommandProcessor()

    init {
        firstLoad()
    }

    fun state(): LiveData<State> = mState

    /**
     * Loads page 0; on failure queues a content error whose retry calls firstLoad again with the
     * callback the fragment supplies.
     */
    internal fun firstLoad(onLoadingFinished: (() -> Unit)? = null) {
        setLoading(true)
        loadReceipts(finishCallback = { isSuccess ->
            if (!isSuccess) {
                mCommands.enqueue {
                    onContentError(
                        errorMessage = R.string.error_loading_receipts) { doOnSuccess ->
                        firstLoad(doOnSuccess)
                    }
                }
            } else {
                // Only reached when page 0 returned at least one receipt, since the empty branch
                // never calls back.
                onLoadingFinished?.invoke()
            }
        })
    }

    private fun loadReceipts(
        page: Int = 0,
        size: Int = 40,
        finishCallback: ((isSuccess: Boolean) -> Unit)? = null
    ) {
        mReporter.appAction("loadReceipts(page: $page, size: $size)", logTag)
        // With nothing accumulated the state is Loading, keeping any data the current state holds;
        // otherwise LoadingMore carries a copy of the loaded list so it stays visible.
        val loadingReceipts = if (lastLoadedReceipts.isEmpty()) {
            PagedUiResource.Loading(mState.value?.pagedListReceipts?.dataOrNull())
        } else {
            PagedUiResource.LoadingMore(
                PagedListState(
                    lastLoadedReceipts.toMutableList(),
                    page,
                    lastLoadedTotal
                )
            )
        }
        applyReceipts(loadingReceipts)
        // Resumes on each status the repository LiveData emits until it completes.
        loadPage(page, size).observeUntilComplete { response ->
            when (response.status) {
                Status.LOADING -> {
                    // This replaces a LoadingMore state with Loading while the request runs;
                    // loadMore refuses to start another request in either case.
                    applyReceipts(PagedUiResource.Loading(mState.value?.pagedListReceipts?.dataOrNull()))
                }

                Status.ERROR -> {
                    mReporter.appAction(
                        "loadReceipts(page: $page, size: $size) -> ERROR",
                        logTag
                    )
                    setLoading(false)
                    // A failed first page goes back to firstLoad's callback for the retry error; a
                    // failed later page keeps the old list and shows a general error.
                    if (page == 0) {
                        finishCallback?.invoke(false)
                    } else {
                        keepLoadedReceipts(page)
                        mCommands.enqueue {
                            baseHandleError(
                                response.error
                            )
                        }
                    }
                }

                Status.SUCCESS -> {
                    mReporter.appAction(
                        "loadReceipts(page: $page, size: $size) -> SUCCESS",
                        logTag
                    )
                    setLoading(false)
                    // A SUCCESS response is expected to carry data; null here throws.
                    val receiptsResponse = response.data!!
                    val receipts = receiptsResponse.receipts
                    // An empty or null page returns early, setting isEmpty only when nothing was
                    // loaded before. The accumulated list and headers stay as they were, and
                    // finishCallback is never invoked.
                    if (receipts.isNullOrEmpty()) {
                        if (lastLoadedReceipts.isEmpty()) {
                            setEmpty(true)
                        } else {
                            keepLoadedReceipts(page)
                        }
                        mReporter.appAction(
                            "loadReceipts(page: $page, size: $size) -> EMPTY",
                            logTag
                        )
                        return@observeUntilComplete
                    }
                    // Work on copies so the fields change only after the whole page is processed.
                    lastLoadedTotal = receiptsResponse.totalCount
                    val receiptsList =
                        lastLoadedReceipts.toMutableList()
                    val lastTitlesMap =
                        lastLoadedTitlesMap.toMutableMap()
                    // Receipts are expected newest first within and across pages, as each is
                    // compared only with the one before it.
                    receipts.forEachIndexed { receiptIndex: Int, receipt: Receipt ->
                        val currReceiptDate = parseDate(receipt.date ?: "err")
                        // The previous date comes from the previous receipt on this page, else
                        // from the last ReceiptItem of earlier pages, else there is none.
                        val prevReceiptDate = when {
                            receiptIndex > 0 -> parseDate(receipts[receiptIndex - 1].date ?: "err")
                            lastLoadedReceipts.isNotEmpty() -> {
                                val lastReceiptItem =
                                    lastLoadedReceipts.lastOrNull { item -> item is ReceiptItem }
                                lastReceiptItem?.let {
                                    parseDate((it as? ReceiptItem)?.receipt?.date ?: "err")
                                }
                            }

                            else -> null
                        }
                        // A year header goes before the first receipt of each year
                        val areDatesOnDifferentYears =
                            if (currReceiptDate != null && prevReceiptDate != null) {
                                currReceiptDate.year != prevReceiptDate.year
                            } else {
                                // With no previous date (first receipt overall, or the previous
                                // one did not parse), a header is added whenever the current date
                                // parsed. Example: page 0 dated 2023-05 then 2022-12 gives "2023",
                                // receipt, "2022", receipt; a page 1 receipt from 2022-03 compares
                                // with 2022-12 and gets no header.
                                currReceiptDate != null
                            }
                        if (areDatesOnDifferentYears) {
                            // currReceiptDate is non-null here, since the flag is only true when
                            // it is.
                            val title = currReceiptDate!!.format(
                                DateTimeFormatter.ofPattern(
                                    "yyyy",
                                    I18n.lastKnownLocale
                                )
                            )
                            val titleItem = ReceiptsHeaderItem(title)
                            receiptsList.add(titleItem)
                            lastTitlesMap[titleItem] = ReceiptHeaderDecorationItem(titleItem.date)
                        }
                        // A receipt whose date does not parse gets neither a header nor an item,
                        // so it is dropped from the list.
                        val receiptItem = currReceiptDate?.let {
                            ReceiptItem(
                                id = receipt.id ?: System.nanoTime().toString(),
                                date = currReceiptDate.format(DateTimeFormatter.ofPattern("d MMMM")),
                                time = currReceiptDate.format(DateTimeFormatter.ofPattern("HH:mm")),
                                sum = (receipt.finalPrice ?: 0.0).toMoneyFormatSpannable(),
                                receipt
                            )
                        }
                        if (receiptItem != null) receiptsList.add(receiptItem)
                    }
                    lastLoadedReceipts = receiptsList
                    lastLoadedTitlesMap = lastTitlesMap
                    mReporter.appAction(
                        "Total items in list: ${receiptsList.size}; total available count: $lastLoadedTotal",
                        logTag
                    )
                    // Clears an empty flag set by an earlier empty first page.
                    setEmpty(false)
                    // headers defaults to lastLoadedTitlesMap, which now holds this page's new
                    // headers.
                    applyReceipts(
                        PagedUiResource.Success(
                            PagedListState(
                                receiptsList,
                                page,
                                receiptsResponse.totalCount
                            )
                        )
                    )
                    finishCallback?.invoke(true)
                }

                else -> Unit
            }
        }
    }

    /**
     * Parses an offset timestamp and drops the zone, keeping the wall-clock time from the string.
     * Null ids map to "err" before calling, which fails parsing and returns null.
     */
    private fun parseDate(dateStr: String, reportException: Boolean = true): LocalDateTime? {
        return try {
            ZonedDateTime.parse(
                dateStr,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssSX", I18n.lastKnownLocale)
            ).toLocalDateTime()
        } catch (ex: Exception) {
            Log.e(logTag, "Error parsing date", ex)
            if (reportException) mReporter.appAction("Can not parse date $dateStr, skipping item",
                logTag
            )
            null
        }
    }

    private fun loadPage(page: Int, size: Int): LiveData<Resource<ReceiptsResponse>> =
        mBilling.getUserReceipts(page, size)

    fun observeCommands(owner: LifecycleOwner, view: ReceiptsFragment) {
        mCommands.observe(owner, view)
    }

    fun loadMore(currentPage: Int) {
        val nextPage = currentPage + 1
        mReporter.appAction("loadMore(nextPage: $nextPage)", logTag)
        // A null State gives a null here, and `is` on null is false, so loading is allowed.
        val isLoadingMore = mState.value?.pagedListReceipts.let {
            it is PagedUiResource.LoadingMore
        }
        val isLoading = mState.value?.pagedListReceipts.let {
            it is PagedUiResource.Loading
        }
        // Skipping while any load runs stops duplicate requests for the same page.
        if (!isLoadingMore && !isLoading) loadReceipts(nextPage)
    }

    fun onItemClicked(item: ReceiptItem) {
        mReporter.userAction("onItemClicked(${item.receipt.id})", logTag)
        // The clicked item travels with the queued command, so it is handled once the fragment
        // observes.
        mCommands.enqueue(ReceiptsViewModelOnItemClickedInlinedEnqueueClosure(item))
    }

    fun onSwipeRefresh() {
        // With the list empty, the next load takes the Loading branch and year headers start over
        // from no previous date.
        lastLoadedReceipts = emptyList()
        lastLoadedTotal = 0
        // Sets isLoading directly, so the setLoading(true) in firstLoad finds it unchanged and
        // emits nothing.
        mState.value = mState.value!!.copy(
            pagedListReceipts = PagedUiResource.Initial,
            isLoading = true
        )
        firstLoad()
    }

    /** Shows the receipts loaded so far again, as page - 1, when a later page brings none. */
    private fun keepLoadedReceipts(page: Int) {
        // Reports page - 1 so the state names the last page that did load; a failed page 3 shows
        // page 2.
        applyReceipts(
            PagedUiResource.Success(
                PagedListState(
                    lastLoadedReceipts.toMutableList(),
                    page - 1,
                    lastLoadedTotal
                )
            )
        )
    }

    /**
     * Each call replaces both the receipts and the header map in one emission.
     */
    private fun applyReceipts(
        receipts: PagedUiResource<PagedListState<BaseReceiptAdapterItem>>,
        headers: Map<ReceiptsHeaderItem, ReceiptHeaderDecorationItem> =
            lastLoadedTitlesMap
    ) {
        mState.value = mState.value!!.copy(
            pagedListReceipts = receipts,
            titlesMap = headers
        )
    }

    /**
     * Returns early when unchanged so observers get no repeated State.
     */
    private fun setLoading(isLoading: Boolean) {
        if (mState.value!!.isLoading == isLoading) return
        mState.value = mState.value!!.copy(
            isLoading = isLoading
        )
    }

    /**
     * Same early return as setLoading, for the empty flag.
     */
    private fun setEmpty(isEmpty: Boolean) {
        if (mState.value!!.isEmpty == isEmpty) return
        mState.value = mState.value!!.copy(
            isEmpty = isEmpty
        )
    }

    /**
     * The one object the fragment observes: paged items with their status, header decorations, and
     * the empty and loading flags.
     */
    data class State(
        val pagedListReceipts: PagedUiResource<PagedListState<BaseReceiptAdapterItem>>,
        val titlesMap: Map<ReceiptsHeaderItem, ReceiptHeaderDecorationItem>,
        val isEmpty: Boolean = false,
        val isLoading: Boolean = false
    )
}
