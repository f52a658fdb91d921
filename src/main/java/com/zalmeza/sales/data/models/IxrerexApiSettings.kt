/*
 * Holds a key and secret pair that Gson maps to and from the annotated JSON field names.
 */
package com.zalmeza.sales.data.models

import com.google.gson.annotations.SerializedName

data class IxrerexApiSettings (
    @SerializedName("IXREREX_API_KEY")
    var apiKey: String,
    @SerializedName("IXREREX_API_SECRET")
    var apiSecret: String
)
