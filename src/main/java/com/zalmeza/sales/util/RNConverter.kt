/*
 * Walks a bridge map or array entry by entry, reading each entry's ReadableType and calling the
 * matching getter, and walks org.json values by their runtime class. The two map methods and the
 * two array methods call each other for every nested map or array. Each call builds a new
 * container and fills it in the source's iteration order.
 */
package com.zalmeza.sales.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts between the React Native bridge's maps and arrays and org.json, recursing into nested
 * maps and arrays. Nulls are kept as nulls on both sides.
 */
object RNConverter {

    fun convertMapToJson(readableMap: ReadableMap): JSONObject {
        val json = JSONObject()
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (readableMap.getType(key)) {
                ReadableType.Null -> json.put(key, JSONObject.NULL)
                ReadableType.Boolean -> json.put(key, readableMap.getBoolean(key))
                // The bridge has a single number type, so whole numbers are stored as Double too:
                // a 3 from JavaScript goes into the JSONObject as the Double 3.0.
                ReadableType.Number -> json.put(key, readableMap.getDouble(key))
                ReadableType.String -> json.put(key, readableMap.getString(key))
                // An entry typed Map or Array is read with !!, so a null container there throws a
                // NullPointerException instead of becoming a JSON null.
                ReadableType.Map -> json.put(key, convertMapToJson(readableMap.getMap(key)!!))
                ReadableType.Array -> json.put(key, convertArrayToJson(readableMap.getArray(key)!!))
            }
        }
        return json
    }

    /**
     * Uses the same type dispatch as convertMapToJson, by index from 0 to size() - 1; an empty
     * array gives an empty JSONArray.
     */
    fun convertArrayToJson(readableArray: ReadableArray): JSONArray {
        val json = JSONArray()
        for (i in 0 until readableArray.size()) {
            when (readableArray.getType(i)) {
                ReadableType.Null -> json.put(JSONObject.NULL)
                ReadableType.Boolean -> json.put(readableArray.getBoolean(i))
                ReadableType.Number -> json.put(readableArray.getDouble(i))
                ReadableType.String -> json.put(readableArray.getString(i))
                ReadableType.Map -> json.put(convertMapToJson(readableArray.getMap(i)!!))
                ReadableType.Array -> json.put(convertArrayToJson(readableArray.getArray(i)!!))
            }
        }
        return json
    }

    fun convertJsonToMap(jsonObject: JSONObject): WritableMap {
        val map = Arguments.createMap()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // The order of the checks matters. JSONObject and JSONArray recurse. Boolean is taken
            // before the numbers. Int is kept as an int. Every other Number, such as Long or
            // Double, is widened to double, so a Long above 2^53 loses precision. Anything else,
            // JSONObject.NULL included, becomes a null.
            when (val value = jsonObject.get(key)) {
                is JSONObject -> map.putMap(key, convertJsonToMap(value))
                is JSONArray -> map.putArray(key, convertJsonToArray(value))
                is Boolean -> map.putBoolean(key, value)
                is Int -> map.putInt(key, value)
                is Number -> map.putDouble(key, value.toDouble())
                is String -> map.putString(key, value)
                else -> map.putNull(key)
            }
        }
        return map
    }

    /**
     * A null array gives an empty one.
     */
    fun convertJsonToArray(jsonArray: JSONArray?): WritableArray {
        val array = Arguments.createArray()
        // With a null array the range is 0 until 0 and the loop never runs, so the !! below is
        // only reached when jsonArray is non-null.
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            when (val value = jsonArray!!.get(i)) {
                is JSONObject -> array.pushMap(convertJsonToMap(value))
                is JSONArray -> array.pushArray(convertJsonToArray(value))
                is Boolean -> array.pushBoolean(value)
                is Int -> array.pushInt(value)
                is Number -> array.pushDouble(value.toDouble())
                is String -> array.pushString(value)
                else -> array.pushNull()
            }
        }
        return array
    }
}
