/*
 * Minimal account reference, read from the JSON id key and url.
 */
package com.zalmeza.sales.services.product.models

import com.google.gson.annotations.SerializedName

data class ProductAccount(
    @SerializedName("id")
    val identifier: Int,
    val url: String
)
