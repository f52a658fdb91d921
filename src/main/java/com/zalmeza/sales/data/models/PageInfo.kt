/*
 * One page of results, with its page number, total item count and whether more pages follow.
 */
package com.zalmeza.sales.data.models

data class PageInfo<T> (
    var page: Int,
    var totalCount: Int,
    var hasNext: Boolean,
    var data: T
)
