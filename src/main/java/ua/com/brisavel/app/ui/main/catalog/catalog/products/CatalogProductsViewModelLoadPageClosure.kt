/*
 * Loads one page of products for the view model's current fragment mode and pipes the outcome into
 * a MediatorLiveData. The mode picks which fetch runs, and addSourceAndConsumeRawResult attaches
 * that fetch to result with a handler for each page resource. On success the handler updates
 * pagination, filters, sort state and the product count before publishing the generated rows. On
 * error it publishes the error, then either hands it to handleError or queues a retry screen on
 * the fragment. Every mode except HOME_NEWS reads mState.value with !!, so state must be set
 * before invoke runs.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.lifecycle.MediatorLiveData
import kotlin.math.ceil
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsViewModel.FragmentMode
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asApiEnumSortType
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asApiOrder
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.orRuntimeException

internal class CatalogProductsViewModelLoadPageClosure(
    private val result: MediatorLiveData<Resource<List<CatalogProductsRvItem>>>,
    private val viewModel: CatalogProductsViewModel,
    private val pageToLoad: Int
) : Function1<Resource<Boolean>, Unit> {

  @Suppress("LongMethod")
  override fun invoke(resource: Resource<Boolean>) {
    result.addSourceAndConsumeRawResult(
        when (viewModel.getFragmentMode()) {
          FragmentMode.CATALOG_PRODUCTS -> {
            // Only the catalog and top-sales branches pass withSorts; the other modes fetch
            // without a sort flag.
            viewModel.getCatalogProductsPage(
                catalogId = viewModel.mState.value!!.catalogEntityId,
                page = pageToLoad,
                size = viewModel.pagination.pageSize,
                withSorts = viewModel.shouldUseSort()
            )
          }
          FragmentMode.CATALOG_INFO_BLOCK -> {
            viewModel.getInfoBlockProductPage(
                infoBlockId = viewModel.mState.value!!.catalogEntityId,
                page = pageToLoad,
                size = viewModel.pagination.pageSize
            )
          }
          FragmentMode.TOP_SALES_PRODUCTS -> {
            viewModel.getTopSales(
                catalogId = viewModel.mState.value!!.catalogEntityId,
                page = pageToLoad,
                size = viewModel.pagination.pageSize,
                withSorts = viewModel.shouldUseSort()
            )
          }
          FragmentMode.SOLD_PRODUCTS -> {
            viewModel.getSoldProductsByCatalog(
                catalogId = viewModel.mState.value!!.catalogEntityId,
                page = pageToLoad,
                size = viewModel.pagination.pageSize
            )
          }
          FragmentMode.USER_NEWS -> {
            viewModel.getUserNews(
                catalogId = viewModel.mState.value!!.catalogEntityId,
                page = pageToLoad,
                size = viewModel.pagination.pageSize
            )
          }
          // HOME_NEWS is the only mode that does not use catalogEntityId.
          FragmentMode.HOME_NEWS -> {
            viewModel.getHomeNews(
                page = pageToLoad,
                size = viewModel.pagination.pageSize
            )
          }
          else -> {
            // The throw happens while the source is being chosen, so for an unhandled mode nothing
            // is attached to result.
            throw RuntimeException("Can not load products in ${viewModel.getFragmentMode()}")
          }
        },
        result
    ) { pageResource ->
      when (pageResource.status) {
        // Only SUCCESS and ERROR are acted on; any other status leaves result untouched.
        Status.SUCCESS -> {
          viewModel.mReporter.appAction("nextPage -> SUCCESS", viewModel.logTag)
          // Setting firstPageLoaded here is what later sends page failures to handleError instead
          // of the first-page error screen.
          viewModel.setLoading(isLoading = false)
          // pageTotalCount rounds up, e.g. totalCount 45 with
          // pageSize 20 gives ceil(2.25) = 3.
          viewModel.pagination = viewModel.pagination.copy(
              firstPageLoaded = true,
              lastLoadedPage = pageToLoad,
              pageTotalCount = ceil(pageResource.data!!.totalCount.toFloat() / viewModel.pagination.pageSize).toInt()
          )

          viewModel.mLastFilterResponse = pageResource.data!!.filters
          // Sort setup runs only for page 0, and only in the two modes that request sorts.
          if ((viewModel.getFragmentMode() == FragmentMode.CATALOG_PRODUCTS ||
                  viewModel.getFragmentMode() == FragmentMode.TOP_SALES_PRODUCTS) && pageToLoad == 0) {
            if (pageResource.data!!.filters?.availableSorts?.find { it.type == SortMethod.RECOMMENDATION.asApiEnumSortType() } != null) {
              // RECOMMENDATION is applied only if the response offers its type and the user has
              // not picked another sort, so a manual choice survives reloads.
              if (!viewModel.mState.value!!.userSelectedAnotherSorting) {
                viewModel.applySortingMethod(SortMethod.RECOMMENDATION)
                // The lambda reads sortingMethod when it runs, so it picks up the method just
                // applied.
                viewModel.mCommands.enqueue { updateSortView(viewModel.mState.value!!.sortingMethod) }
              }
            }
            // The list is filled once, while empty. Each API sort maps to the SortMethod whose
            // type and order both match, unmatched ones are dropped, and null availableSorts gives
            // an empty list.
            if (viewModel.mState.value!!.availableSortMethods.isEmpty()) {
              viewModel.applyAvailableSortingMethods(
                  pageResource.data!!.filters?.availableSorts?.mapNotNull {
                    SortMethod.values().find { sort ->
                      it.type == sort.asApiEnumSortType() &&
                          it.order == sort.asApiOrder()
                    }
                  } ?: listOf()
              )
            }
          }

          // The count is applied on every successful page, not just the first.
          viewModel.applyProductsCount(pageResource.data!!.totalCount)

          result.value = Resource.success(
              data = viewModel.generateProductsPage(
                  products = pageResource.data!!.products
              )
          )
        }
        Status.ERROR -> {
          viewModel.mReporter.appAction("nextPage -> ERROR", viewModel.logTag)
          // The error is posted before either branch runs, so observers of result see the failure
          // on both paths.
          result.value = Resource.error(
              error = pageResource.error.orRuntimeException()
          )

          // Example: if pages 0 and 1 have loaded and page 2 fails, firstPageLoaded is true, so
          // handleError runs. A logout exception takes that path even on the first page.
          if (pageResource.error is NeedToLogOutException || viewModel.pagination.firstPageLoaded) {
            viewModel.handleError(
                pageResource.error.orRuntimeException("nextPage -> ERROR")
            )
          } else {
            // First page failed: show the error screen whose retry resets the list state and reloads
            viewModel.mCommands.enqueue {
              // The fragment is captured so the nested retry lambda can call it explicitly.
              val fragment = this
              fragment.onContentError(errorMessage = R.string.error_loading_products) { doOnSuccess ->
                viewModel.resetPagination()
                // Clearing this flag lets RECOMMENDATION be applied again when page 0 next
                // succeeds.
                viewModel.mState.value = viewModel.mState.value!!.copy(userSelectedAnotherSorting = false)
                viewModel.bannersData.clear()
                fragment.dropContentAndReload { doOnSuccess.invoke() }
              }
            }
          }
        }
        else -> {
        }
      }
    }
  }
}
