package com.zalmeza.sales.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Superclass for all API Service communication
 */
open class NetworkService {

    private val disposables = CompositeDisposable()
    @PublishedApi internal val gson: Gson = GsonBuilder().create()

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }


    /**
     * Gets headers from a response
     *
     * @param response response from network call
     * @param headerName key to use to get the value
     */
    fun getResponseHeader(response: Response<ResponseBody>, headerName: String): String {
        return when {
            // An absent header returns "", so callers cannot tell a missing header from an empty
            // one.
            response.headers().names().contains(headerName) -> response.headers()[headerName]!!
            else -> ""
        }
    }

    @Throws(JsonSyntaxException::class)
    inline fun <reified T> deserializeJsonArray(jsonArray: String): List<T> {
        val arrayType = object : TypeToken<List<T?>?>() {}.type
        return gson.fromJson(jsonArray, arrayType) as List<T>
    }


    /**
     * clear() disposes current subscriptions but keeps the container usable, so new ones can still
     * be added after destroy.
     */
    fun destroy() {
        disposables.clear()
    }

}
