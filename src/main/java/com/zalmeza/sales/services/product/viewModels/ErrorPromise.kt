/*
 * Pairs a failure with the React Native promise waiting on that request.
 */
package com.zalmeza.sales.services.product.viewModels

import com.facebook.react.bridge.Promise

data class ErrorPromise(
        val throwable: Throwable,
        val promise: Promise
)
