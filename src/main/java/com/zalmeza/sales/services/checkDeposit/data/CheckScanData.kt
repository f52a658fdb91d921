/*
 * Holds the front and back check images as nullable strings and exposes them to the bridge in two
 * shapes: a React Native map keyed frontImage/backImage, and a Gson JSON tree.
 */
package com.zalmeza.sales.services.checkDeposit.data

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalmeza.sales.data.models.BridgeMessageTransferable

class CheckScanData : BridgeMessageTransferable {
    var frontImage: String? = null
    var backImage: String? = null

    companion object {
        val TAG = CheckScanData::class.java.name
        private const val FRONT_IMAGE = "frontImage"
        private const val BACK_IMAGE = "backImage"
    }

    override fun toWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putString(FRONT_IMAGE, frontImage)
            putString(BACK_IMAGE, backImage)
        }
    }

    override fun toJsonObject(): JsonObject {
        // Gson reflects over the instance fields, so the JSON keys follow the property names. By
        // default it omits null fields, whereas the map stores them as nulls.
        return Gson().toJsonTree(this) as JsonObject
    }
}
