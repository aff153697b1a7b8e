/*
 * Pairs a total element count with sales history entries grouped by date.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.model.SalesHistoryByDate

class SalesHistoryResponse(
    val totalElements: Int,
    val salesHistoryDtos: List<SalesHistoryByDate>
)
