/*
 * Holds one app's name and link, read from JSON by Gson.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills name from the key app_name and url from href.
 */
data class App(
    @SerializedName("app_name")
    val name: String,
    @SerializedName("href")     val url: String
)
