/*
 * Carries a permission outcome across the bridge, writing the same two keys either into a React
 * Native WritableMap or a Gson JsonObject.
 */
package com.zalmeza.sales.services.permissions.models

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.zalmeza.sales.data.models.BridgeMessageTransferable

class PermissionRequestData : BridgeMessageTransferable {
    enum class ResultType(val value: String) {
        GRANTED("granted"),
        DENIED("denied")
    }

    companion object {
        val TAG: String = PermissionRequestData::class.java.name

        private const val PERMISSION_KEY = "permission"
        private const val RESULT_KEY = "result"
    }

    var permission: PermissionType? = null
    var result: ResultType? = null

    override fun toWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            // toValue lowercases the enum name, so CAMERA is sent as "camera"; result sends its
            // value string, and an unset field is written as null.
            putString(PERMISSION_KEY, permission?.toValue())
            putString(RESULT_KEY, result?.value)
        }
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty(PERMISSION_KEY, permission?.toValue())
            addProperty(RESULT_KEY, result?.value)
        }
    }
}
