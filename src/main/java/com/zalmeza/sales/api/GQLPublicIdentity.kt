/*
 * Builds a GraphQL public id by joining the type label and the id with a colon, then
 * Base64-encoding the UTF-8 bytes without line wrapping.
 */
package com.zalmeza.sales.api

import android.util.Base64

import kotlin.text.Charsets

class GQLPublicIdentity(var type: PublicIdType, var id: String) {
    private var publicId: String = ""

    enum class PublicIdType(val value: String) {
        BUSINESS("Business");
    }

    /**
     * For example, BUSINESS with id 42 gives Business:42, which encodes to QnVzaW5lc3M6NDI=.
     */
    fun getPublicId(): String {
        val rawId = "${type.value}:${id}"
        val data: ByteArray = rawId.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }
}
