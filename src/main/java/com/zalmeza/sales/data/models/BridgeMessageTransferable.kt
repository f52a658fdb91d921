/*
 * Lets a model serialize to a React Native map or a Gson JSON object.
 */
package com.zalmeza.sales.data.models

import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject

interface BridgeMessageTransferable {
    fun toWritableMap(): WritableMap
    fun toJsonObject(): JsonObject
}
