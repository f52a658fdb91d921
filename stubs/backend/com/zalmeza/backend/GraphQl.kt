// Stand-in for the backend's two GraphQL endpoints (private and reef): each POST
// {operationName, query, variables} goes to the handler of its operation name, which answers the
// operation's `data` from the same in-memory state as the REST side.
package com.zalmeza.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/** Answers one operation: the caller and the operation's variables in, its `data` out. */
internal typealias Operation = (Call, JsonObject) -> JsonElement

internal class GraphQl(private val server: BackendServer) {
    private var scans = 0

    val privateOperations: Map<String, Operation> = mapOf(
        "User" to ::user
    )

    val reefOperations: Map<String, Operation> = mapOf(
        "GqlPrepareIxrerexScan" to ::prepareIxrerexScan
    )

    fun answer(call: Call, operations: Map<String, Operation>): MockResponse {
        val body = call.json()
        val name = body.text("operationName")
        val operation = operations[name] ?: return ok(JsonObject().apply { add("errors", errors("Unknown operation: $name")) })
        return ok(JsonObject().apply { add("data", operation(call, body.get("variables") as? JsonObject ?: JsonObject())) })
    }

    /** user { id emails { default email } }: the caller, with the one email they signed up with. */
    private fun user(call: Call, variables: JsonObject): JsonElement = JsonObject().apply {
        add("user", JsonObject().apply {
            addProperty("__typename", "User")
            addProperty("id", Base64.getEncoder().encodeToString("User:${call.user.id}".toByteArray()))
            add("emails", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("__typename", "UserEmail")
                    addProperty("default", true)
                    addProperty("email", call.user.email)
                })
            })
        })
    }

    /** ixrerexScanPrepare(input: {businessId, source, internalCallbackUrl}) for a business of the caller. */
    private fun prepareIxrerexScan(call: Call, variables: JsonObject): JsonElement {
        val input = variables.get("payload") as? JsonObject ?: JsonObject()
        val businessId = try {
            String(Base64.getDecoder().decode(input.text("businessId").orEmpty()), Charsets.UTF_8).removePrefix("Business:")
        } catch (e: IllegalArgumentException) {
            ""
        }
        val business = server.businesses.owned(call.user).firstOrNull { it.id.toString() == businessId }
        val result = JsonObject().apply {
            addProperty("__typename", "IxrerexScanPreparePayload")
            addProperty("didSucceed", business != null)
            if (business == null) {
                add("inputErrors", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("__typename", "InputError")
                        addProperty("message", "No business with this id.")
                        add("path", JsonArray().apply { add("input"); add("businessId") })
                        addProperty("code", "NOT_FOUND")
                    })
                })
            } else {
                addProperty("customerInternalReference", "scan-${business.id}-${++scans}")
                addProperty("userReference", "user-${call.user.id}")
                addProperty("callbackUrl", input.text("internalCallbackUrl")?.takeIf { it.isNotBlank() }
                    ?: "${server.baseUrl}/ixrerex/callback/")
                addProperty("eventId", UUID.randomUUID().toString())
                add("inputErrors", JsonArray())
            }
        }
        return JsonObject().apply { add("ixrerexScanPrepare", result) }
    }

    private fun errors(message: String): JsonArray =
        JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) }
}
