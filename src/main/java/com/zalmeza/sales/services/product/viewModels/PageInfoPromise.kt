/*
 * Carries a fetched product page together with the React Native promise that asked for it.
 */
package com.zalmeza.sales.services.product.viewModels

import com.facebook.react.bridge.Promise
import com.zalmeza.sales.data.models.PageInfo
import com.zalmeza.sales.services.product.models.Product

data class PageInfoPromise(
        val pageInfo: PageInfo<List<Product>>,
        val promise: Promise
)
