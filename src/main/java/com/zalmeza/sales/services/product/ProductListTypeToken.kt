/*
 * Captures the generic List<Product> type so Gson can deserialize JSON product arrays at runtime.
 */
package com.zalmeza.sales.services.product

import com.google.gson.reflect.TypeToken
import com.zalmeza.sales.services.product.models.Product

internal class ProductListTypeToken : TypeToken<List<Product>>()
