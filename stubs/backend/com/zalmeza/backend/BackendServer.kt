// Stand-in for the app's backend, which can't be had here: the REST API (AuthAPI, WaveAPI), the
// money API (WaveMoneyAPI) and the private and reef GraphQL endpoints, served on 127.0.0.1 from
// in-memory state. Tests and the start command run it; the app reaches it through its DEV
// environment setting.
package com.zalmeza.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.Closeable
import java.net.InetAddress
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Start with `BackendServer().start()`, stop with `close()`. REST and money API share [baseUrl];
 * the two GraphQL endpoints are [privateGraphQlUrl] and [reefGraphQlUrl].
 */
class BackendServer : Closeable {

    private val server = MockWebServer()
    internal val accounts = Accounts()
    internal val businesses = Businesses(this)
    private val graphQl = GraphQl(this)
    private var lastId = 1000

    /** Served in /application's extra_data: the app asks for an upgrade below it when forced. */
    var minimumVersion = "3.0.0"
    var forceUpdate = false

    val baseUrl: String get() = "http://127.0.0.1:${server.port}"
    val privateGraphQlUrl: String get() = baseUrl + PRIVATE_GRAPHQL_PATH
    val reefGraphQlUrl: String get() = baseUrl + REEF_GRAPHQL_PATH

    /** Listens on 127.0.0.1 at [port], or at a free port when it is 0. */
    fun start(port: Int = 0): BackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    override fun close() = server.shutdown()

    /** Every access token given so far stops working: the next call gets 401 and must refresh. */
    fun expireAccessTokens() = synchronized(this) { accounts.expireAll() }

    internal fun nextId(): Int = ++lastId

    private val routes = listOf(
        Route("POST", "/users/", open = true) { accounts.signUp(it) },
        Route("POST", "/oauth2/token/", open = true) { accounts.token(it) },
        Route("POST", "/oauth2/id-token/mobile-native-google/", open = true) { accounts.google(it) },
        Route("GET", "/businesses/") { businesses.list(it) },
        Route("POST", "/businesses/") { businesses.create(it) },
        Route("POST", "/businesses/personal/") { businesses.createPersonal(it) },
        Route("GET", "/businesses/{id}/") { ok(businesses.of(it).json) },
        Route("POST", "/businesses/{id}/logo/") { businesses.uploadLogo(it) },
        Route("GET", "/media/logos/{id}/{name}", open = true) { businesses.logo(it) },
        Route("GET", "/businesses/{id}/payments/supported-services/") { businesses.supportedServices(it) },
        Route("GET", "/businesses/{id}/payments/connection/") { businesses.paymentConnection(it) },
        Route("GET", "/countries/") { ok(businesses.countries) },
        Route("GET", "/application") { businesses.application(it) },
        Route("GET", "/application/") { businesses.application(it) },
        Route("GET", "/settings/ixrerex/") { businesses.ixrerexSettings(it) },
        Route("GET", "/app/atmLocations/") { AtmLocations.search(it) },
        Route("POST", PRIVATE_GRAPHQL_PATH) { graphQl.answer(it, graphQl.privateOperations) },
        Route("POST", REEF_GRAPHQL_PATH) { graphQl.answer(it, graphQl.reefOperations) }
    ) + collectionRoutes("products") { it.products } + collectionRoutes("customers") { it.customers }

    private fun collectionRoutes(name: String, of: (Business) -> Resources) = listOf(
        Route("GET", "/businesses/{id}/$name/") { of(businesses.of(it)).list(it) },
        Route("POST", "/businesses/{id}/$name/") { of(businesses.of(it)).create(it) },
        Route("GET", "/businesses/{id}/$name/{item}/") { of(businesses.of(it)).get(it) },
        Route("PUT", "/businesses/{id}/$name/{item}/") { of(businesses.of(it)).put(it) },
        Route("PATCH", "/businesses/{id}/$name/{item}/") { of(businesses.of(it)).patch(it) },
        Route("DELETE", "/businesses/{id}/$name/{item}/") { of(businesses.of(it)).delete(it) }
    )

    @Synchronized
    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return fail(400, "detail", "Bad request.")
        val matching = routes.mapNotNull { route -> route.pattern.matchEntire(url.encodedPath)?.let { route to it } }
        if (matching.isEmpty()) return fail(404, "detail", "Not found.")
        val (route, match) = matching.firstOrNull { it.first.method == request.method }
            ?: return fail(405, "detail", "Method \"${request.method}\" not allowed.")
        val grant = accounts.grantFor(request.getHeader("Authorization"))
        if (!route.open && grant == null) return fail(401, "detail", "Invalid or expired token.")
        return try {
            route.handle(Call(request, url, match.groupValues.drop(1), grant))
        } catch (e: HttpError) {
            e.response
        } catch (e: JsonParseException) {
            fail(400, "detail", "Malformed JSON: ${e.message}")
        } catch (e: IllegalStateException) {
            fail(400, "detail", "Malformed JSON: ${e.message}")
        }
    }

    private class Route(val method: String, path: String, val open: Boolean = false, val handle: (Call) -> MockResponse) {
        val pattern = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
    }

    companion object {
        const val PRIVATE_GRAPHQL_PATH = "/graphql/private/"
        const val REEF_GRAPHQL_PATH = "/graphql/reef/"
    }
}

/** One request: its path parameters in order, and the caller's grant on session routes. */
internal class Call(val request: RecordedRequest, val url: HttpUrl, val params: List<String>, private val caller: Grant?) {
    val grant: Grant get() = caller!!
    val user: User get() = grant.user

    fun json(): JsonObject = JsonParser.parseString(request.body.readUtf8()).asJsonObject

    /** Multipart form parts by name. */
    fun parts(): Map<String, Part> {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw HttpError(fail(400, "detail", "Multipart form expected."))
        val reader = MultipartReader(request.body, boundary)
        val parts = mutableMapOf<String, Part>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"] ?: continue
            val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("\\bfilename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts[name] = Part(fileName, part.headers["Content-Type"], part.body.readByteArray())
        }
        return parts
    }
}

internal class Part(val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** A field's text, or null when it is absent, null or not a plain value. */
internal fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

internal class HttpError(val response: MockResponse) : RuntimeException()

internal fun ok(body: JsonElement, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

/** An error body in the API's shape, e.g. {"detail": "Not found."} or {"name": ["..."]}. */
internal fun fail(code: Int, field: String, message: String): MockResponse {
    val body = JsonObject()
    if (field == "detail" || field == "error") body.addProperty(field, message)
    else body.add(field, com.google.gson.JsonArray().apply { add(message) })
    return ok(body, code)
}

internal fun bytes(contentType: String, data: ByteArray): MockResponse =
    MockResponse().setHeader("Content-Type", contentType).setBody(Buffer().write(data))
