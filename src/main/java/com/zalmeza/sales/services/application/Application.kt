/*
 * Holds the application record returned by the API, with Gson mapping the snake_case JSON keys
 * onto these camelCase properties through @SerializedName.
 */
package com.zalmeza.sales.services.application

import com.google.gson.annotations.SerializedName

data class Application(
    val url: String,
    val name: String,

    @SerializedName("client_id")
    val clientID: String,

    @SerializedName("date_created")
    val dateCreated: String,

    @SerializedName("date_modified")
    val dateModified: String,

    @SerializedName("hook_url")
    val hookURL: String,

    @SerializedName("extra_data")
    val extraData: ExtraData
)
