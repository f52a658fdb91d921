/*
 * Carries a call's status, optional error text and optional nested payload, and writes them out as
 * either a React Native map or a Gson object with the same keys. A result starts as successful or
 * with a chosen status, and setError can switch it to error later.
 */
package com.zalmeza.sales.data.models

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject

open class BridgeMessageResult : BridgeMessageTransferable {
    var status : ResultStatus
    var errorMessage: String? = null
    var data: BridgeMessageTransferable? = null

    constructor() {
        this.status = ResultStatus.SUCCESS
    }

    constructor(status: ResultStatus, errorMessage : String? = null, data: BridgeMessageTransferable? = null) {
        this.status = status
        this.errorMessage = errorMessage
        this.data = data
    }

    /**
     * Always sets the status to error, but a null argument keeps any earlier message instead of
     * clearing it.
     */
    fun setError(errorMessage: String? = null) {
        this.status = ResultStatus.ERROR
        errorMessage?.let {
            this.errorMessage = it
        }
    }

    /**
     * Null fields are left out rather than written as null, and data converts itself, so a nested
     * result becomes a nested map.
     */
    override fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString(STATUS_KEY, status.value)
        errorMessage?.let {
            map.putString(ERROR_MESSAGE_KEY, it)
        }
        if(data != null) {
            map.putMap(DATA_KEY, data!!.toWritableMap())
        }
        return map
    }

    override fun toJsonObject(): JsonObject {
        val obj = JsonObject()
        obj.addProperty(STATUS_KEY, status.value)
        errorMessage?.let {
            obj.addProperty(ERROR_MESSAGE_KEY, it)
        }
        if(data != null) {
            obj.add(DATA_KEY, data!!.toJsonObject())
        }
        return obj
    }

    companion object {
        val TAG = BridgeMessageResult::class.simpleName

        /**
         * Both serializers read these shared key names.
         */
        var STATUS_KEY = "status"
            private set
        var DATA_KEY = "data"
            private set
        var ERROR_MESSAGE_KEY = "errorMessage"
            private set
    }

}
