// Stand-in for the backend's business data (WaveAPI): businesses per user with their logos,
// products and customers, payment services, countries, the application config and the ID-scan
// settings, all kept in memory.
package com.zalmeza.backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import okhttp3.mockwebserver.MockResponse

internal class Business(val id: Int, val owner: User, val json: JsonObject, val products: Resources, val customers: Resources) {
    var logo: Part? = null
    var logoName: String? = null
    val paymentService: String get() = json.getAsJsonObject("attribs").text("eligible_payment_service")!!
}

internal class Businesses(private val server: BackendServer) {
    private val all = LinkedHashMap<Int, Business>()
    private val started = now()

    /** The countries of countries.json, each with its currency, as GET /countries/ lists them. */
    val countries: JsonArray by lazy {
        val text = javaClass.getResourceAsStream("countries.json")!!.reader().use { it.readText() }
        JsonParser.parseString(text).asJsonObject.getAsJsonArray("countries").onEach { country ->
            country as JsonObject
            country.addProperty("url", "${server.baseUrl}/countries/${country.text("country_code")}/")
            val currency = country.getAsJsonObject("currency")
            currency.addProperty("url", "${server.baseUrl}/currencies/${currency.text("code")}/")
        }
    }

    fun list(call: Call): MockResponse = ok(JsonArray().apply { owned(call.user).forEach { add(it.json) } })

    /** The business named by the first path parameter, if the caller owns it. */
    fun of(call: Call): Business = all[call.params[0].toIntOrNull()]?.takeIf { it.owner == call.user }
        ?: throw HttpError(fail(404, "detail", "Not found."))

    /** POST /businesses/ {company_name, business_group, business_type, organization_type, primary_currency{code}, country{country_code}}. */
    fun create(call: Call): MockResponse {
        val body = call.json()
        val name = body.text("company_name")?.trim()
        if (name.isNullOrEmpty()) return fail(400, "company_name", "This field may not be blank.")
        val codes = listOf("business_group", "business_type", "organization_type").map { key ->
            body.text(key)?.takeIf { it.isNotBlank() } ?: return fail(400, key, "This field is required.")
        }
        val currency = currency((body.get("primary_currency") as? JsonObject)?.text("code"))
            ?: return fail(400, "primary_currency", "Unknown currency.")
        val country = countries.map { it as JsonObject }
            .firstOrNull { it.text("country_code") == (body.get("country") as? JsonObject)?.text("country_code")?.uppercase() }
            ?: return fail(400, "country", "Unknown country.")
        return ok(add(call.user, name, codes, currency, country, false).json, 201)
    }

    /** POST /businesses/personal/ {personal_currency{code}}: one personal business per user. */
    fun createPersonal(call: Call): MockResponse {
        val currency = currency((call.json().get("personal_currency") as? JsonObject)?.text("code"))
            ?: return fail(400, "personal_currency", "Unknown currency.")
        if (owned(call.user).any { it.json.get("is_personal").asBoolean }) {
            return fail(400, "detail", "This user already has a personal business.")
        }
        val country = countries.map { it as JsonObject }.first { it.getAsJsonObject("currency").text("code") == currency.text("code") }
        return ok(add(call.user, "Personal", listOf("personal", "personal", "individual"), currency, country, true).json, 201)
    }

    /** POST /businesses/{id}/logo/ with the multipart part `logo`; the image is served back from its URL. */
    fun uploadLogo(call: Call): MockResponse {
        val business = of(call)
        val logo = call.parts()["logo"] ?: return fail(400, "logo", "No file was submitted.")
        if (logo.bytes.size > MAX_LOGO_BYTES) return fail(400, "logo", "The logo image must be smaller than 5 Megabytes.")
        business.logo = logo
        business.logoName = (logo.fileName ?: "logo").replace(Regex("[^A-Za-z0-9._-]"), "_")
        business.json.addProperty("date_modified", now())
        return ok(JsonObject().apply { addProperty("logo", "${server.baseUrl}/media/logos/${business.id}/${business.logoName}") })
    }

    fun logo(call: Call): MockResponse {
        val business = all[call.params[0].toIntOrNull()]?.takeIf { it.logoName == call.params[1] }
        val logo = business?.logo ?: return fail(404, "detail", "Not found.")
        return bytes(logo.contentType ?: "application/octet-stream", logo.bytes)
    }

    fun supportedServices(call: Call): MockResponse =
        ok(JsonArray().apply { add(JsonObject().apply { addProperty("service", of(call).paymentService) }) })

    fun paymentConnection(call: Call): MockResponse {
        val business = of(call)
        val service = business.paymentService
        return ok(JsonObject().apply {
            addProperty("profile_id", "profile-${business.id}")
            addProperty("service", service)
            addProperty("status", "ACTIVE")
            addProperty("publishable_key", if (service == "stripe") "pk_standin_${business.id}" else null)
            addProperty("merchant_paypage_id", if (service == "wpp") "paypage-${business.id}" else null)
        })
    }

    /** GET /application and /application/: the app config, with the version the app must have. */
    fun application(call: Call): MockResponse {
        val version = server.minimumVersion.substringBefore('-').split('.')
        return ok(JsonObject().apply {
            addProperty("url", "${server.baseUrl}/application/")
            addProperty("name", "Sales")
            addProperty("client_id", call.grant.clientId)
            addProperty("date_created", started)
            addProperty("date_modified", started)
            addProperty("hook_url", "${server.baseUrl}/hooks/application/")
            add("extra_data", JsonObject().apply {
                addProperty("majorVersion", version[0].toDoubleOrNull() ?: 0.0)
                addProperty("minorVersion", version.getOrNull(1)?.toIntOrNull() ?: 0)
                addProperty("paymentFormUrl", "${server.baseUrl}/forms/payment/")
                addProperty("paymentFormUrl2", "${server.baseUrl}/forms/payment/v2/")
                addProperty("iavFormUrl", "${server.baseUrl}/forms/iav/")
                addProperty("forceUpdate", server.forceUpdate)
                addProperty("minimumVersion", server.minimumVersion)
                addProperty("updateForceMessage", "This version is no longer supported. Please update to continue.")
                addProperty("updateRequestMessage", "A new version is available.")
            })
        })
    }

    /** GET /settings/ixrerex/: the ID-scan service's key pair for this user. */
    fun ixrerexSettings(call: Call): MockResponse = ok(JsonObject().apply {
        addProperty("IXREREX_API_KEY", "standin-key")
        addProperty("IXREREX_API_SECRET", "standin-secret-${call.user.id}")
    })

    fun owned(user: User): List<Business> = all.values.filter { it.owner == user }

    private fun currency(code: String?): JsonObject? = countries.map { (it as JsonObject).getAsJsonObject("currency") }
        .firstOrNull { it.text("code") == code?.uppercase() }

    private fun add(owner: User, name: String, codes: List<String>, currency: JsonObject, country: JsonObject, personal: Boolean): Business {
        val id = server.nextId()
        val url = "${server.baseUrl}/businesses/$id/"
        val json = JsonObject().apply {
            addProperty("id", id.toString())
            addProperty("public_id", Base64.getEncoder().encodeToString("Business:$id".toByteArray()))
            addProperty("url", url)
            addProperty("company_name", name)
            add("primary_currency", currency)
            addProperty("is_owner", true)
            addProperty("is_default_business", owned(owner).isEmpty())
            addProperty("is_personal", personal)
            listOf("business_group", "business_type", "organization_type").forEachIndexed { i, key ->
                addProperty(key, codes[i])
                addProperty("${key}_display", codes[i].replace('_', ' ').replaceFirstChar { it.uppercase() })
            }
            listOf("address1", "address2", "city", "province", "postal_code", "phone_number", "mobile_phone_number",
                "toll_free_phone_number", "fax_number", "website").forEach { add(it, JsonNull.INSTANCE) }
            add("country", country)
            addProperty("timezone_id", "UTC")
            addProperty("date_created", now())
            addProperty("date_modified", now())
            add("apps", JsonArray())
            addProperty("scopes", "read write")
            add("attribs", JsonObject().apply {
                addProperty("eligible_payment_service", if (country.text("country_code") == "US") "wpp" else "stripe")
            })
            add("invoice_sending_emails", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("email", owner.email)
                    addProperty("default", true)
                    addProperty("is_collaborator", false)
                    addProperty("verified", true)
                })
            })
            addProperty("roles_description", "Owner")
        }
        val products = Resources(server, "${url}products/", JsonObject().apply {
            add("default_sales_taxes", JsonArray())
            addProperty("active", true)
        })
        val customers = Resources(server, "${url}customers/", JsonObject().apply { addProperty("active", true) })
        return Business(id, owner, json, products, customers).also { all[id] = it }
    }

    companion object {
        const val MAX_LOGO_BYTES = 5 * 1024 * 1024
    }
}

/**
 * Products or customers of one business: listed in creation order (paged by `page` and
 * `page_size`, the total in X-Total-Count), read, created, replaced (PUT), merged (PATCH), deleted.
 */
internal class Resources(private val server: BackendServer, private val url: String, private val defaults: JsonObject) {
    private val items = LinkedHashMap<Int, JsonObject>()

    fun list(call: Call): MockResponse {
        val page = call.url.queryParameter("page")?.toIntOrNull()
        val size = call.url.queryParameter("page_size")?.toIntOrNull()
        val shown = if (page == null && size == null) items.values.toList()
        else {
            val pageSize = (size ?: PAGE_SIZE).coerceAtLeast(1)
            items.values.drop(((page ?: 1) - 1).coerceAtLeast(0) * pageSize).take(pageSize)
        }
        return ok(JsonArray().apply { shown.forEach { add(it) } }).setHeader("X-Total-Count", items.size)
    }

    fun get(call: Call): MockResponse = ok(item(call))

    fun create(call: Call): MockResponse {
        val id = server.nextId()
        val created = now()
        return ok(store(id, call.json(), created), 201)
    }

    fun put(call: Call): MockResponse {
        val old = item(call)
        return ok(store(old.get("id").asInt, call.json(), old.text("date_created")!!))
    }

    fun patch(call: Call): MockResponse {
        val old = item(call)
        val merged = old.deepCopy().apply { call.json().entrySet().forEach { (key, value) -> add(key, value) } }
        return ok(store(old.get("id").asInt, merged, old.text("date_created")!!))
    }

    fun delete(call: Call): MockResponse {
        items.remove(item(call).get("id").asInt)
        return MockResponse().setResponseCode(204)
    }

    private fun item(call: Call): JsonObject = items[call.params[1].toIntOrNull()]
        ?: throw HttpError(fail(404, "detail", "Not found."))

    /** The defaults, then the fields sent, then what only the server sets. */
    private fun store(id: Int, body: JsonObject, created: String): JsonObject {
        if (body.text("name").isNullOrBlank()) throw HttpError(fail(400, "name", "This field may not be blank."))
        val item = defaults.deepCopy()
        body.entrySet().forEach { (key, value) -> item.add(key, value) }
        item.addProperty("id", id)
        item.addProperty("url", "$url$id/")
        item.addProperty("date_created", created)
        item.addProperty("date_modified", now())
        items[id] = item
        return item
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

internal fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
