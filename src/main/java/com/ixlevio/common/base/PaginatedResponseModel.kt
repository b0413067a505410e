/*
 * Pairs one page of results with a flag marking the first request.
 */
package com.ixlevio.common.base

data class PaginatedResponseModel<T>(
    val isFirstCall: Boolean?,
    val responseList: List<T>
)
