// Stand-in for the money API's ATM search (WaveMoneyAPI GET /app/atmLocations/), answered from the
// invented ATMs of atms.json.
package com.zalmeza.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLEncoder
import okhttp3.mockwebserver.MockResponse

internal object AtmLocations {
    private const val EARTH_RADIUS_METERS = 6371008.8
    private const val METERS_PER_MILE = 1609.344

    private val atms: List<JsonObject> by lazy {
        val text = javaClass.getResourceAsStream("atms.json")!!.reader().use { it.readText() }
        JsonParser.parseString(text).asJsonObject.getAsJsonArray("atms").map { it as JsonObject }
    }

    /**
     * By latitude and longitude: every ATM, nearest first. By addressLine: the ATMs whose address
     * holds every word of it, nearest to the first of them first.
     */
    fun search(call: Call): MockResponse {
        val latitude = call.url.queryParameter("latitude")?.toDoubleOrNull()
        val longitude = call.url.queryParameter("longitude")?.toDoubleOrNull()
        val addressLine = call.url.queryParameter("addressLine")?.trim()
        val found: List<JsonObject>
        val origin: Pair<Double, Double>
        if (latitude != null && longitude != null) {
            found = atms
            origin = latitude to longitude
        } else if (!addressLine.isNullOrEmpty()) {
            val words = addressLine.lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            found = atms.filter { atm -> words.all { addressText(atm).contains(it) } }
            origin = found.firstOrNull()?.let { point(it) } ?: (0.0 to 0.0)
        } else {
            return fail(400, "detail", "Give latitude and longitude, or addressLine.")
        }
        val located = found.map { atm -> atm to meters(origin, point(atm)) }.sortedBy { it.second }
        return ok(JsonObject().apply {
            add("atmLocations", JsonArray().apply { located.forEach { (atm, meters) -> add(answer(atm, meters)) } })
        })
    }

    private fun answer(atm: JsonObject, meters: Double): JsonObject = JsonObject().apply {
        val (lat, long) = point(atm)
        val name = atm.text("locationName")!!
        addProperty("id", atm.text("id"))
        addProperty("distance", Math.round(meters / METERS_PER_MILE * 100) / 100.0)
        addProperty("distanceUnit", "miles")
        addProperty("distanceMeters", Math.round(meters * 10) / 10.0)
        addProperty("locationName", name)
        addProperty("locationTypeLabel", atm.text("locationTypeLabel"))
        addProperty("mapURL", "geo:$lat,$long?q=$lat,$long(${URLEncoder.encode(name, "UTF-8")})")
        add("address", atm.getAsJsonObject("address"))
    }

    private fun addressText(atm: JsonObject): String = atm.getAsJsonObject("address").let { address ->
        listOf("street", "city", "state", "zip").joinToString(" ") { address.text(it).orEmpty() }.lowercase()
    }

    private fun point(atm: JsonObject): Pair<Double, Double> =
        atm.getAsJsonObject("address").let { it.get("lat").asDouble to it.get("long").asDouble }

    /** Great-circle distance (haversine). */
    private fun meters(from: Pair<Double, Double>, to: Pair<Double, Double>): Double {
        val dLat = Math.toRadians(to.first - from.first)
        val dLong = Math.toRadians(to.second - from.second)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(from.first)) * Math.cos(Math.toRadians(to.first)) * Math.sin(dLong / 2) * Math.sin(dLong / 2)
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a))
    }
}
