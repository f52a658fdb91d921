/*
 * Checks that RNConverter can turn an org.json object into a React Native bridge map and back
 * without losing nested objects, arrays or nulls, and that a missing array becomes an empty one.
 * Robolectric runs the tests on the JVM with ShadowArguments installed. The
 * com.facebook.react.bridge package is listed as instrumented so that Robolectric can apply
 * shadows to its classes.
 */
package com.zalmeza.sales.util

import com.zalmeza.sales.testing.ShadowArguments
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class RNConverterTest {

    @Test
    fun nestedJsonCrossesTheBridgeAndComesBack() {
        val json = JSONObject("""{"name": "Shop", "count": 3, "rate": 1.5, "open": true, "owner": null,
            "address": {"city": "Lyon", "lines": ["1 rue", null]}, "tags": [1, {"a": false}, [2]]}""")

        val map = RNConverter.convertJsonToMap(json)
        assertEquals(3, map.getInt("count"))
        assertEquals("Lyon", map.getMap("address")!!.getString("city"))
        // A JSON null stays as a key whose value is null; it is not dropped from the map.
        assertTrue(map.isNull("owner"))

        val back = RNConverter.convertMapToJson(map)
        assertEquals("Shop", back.getString("name"))
        // A delta of 0.0 asks for exact equality, which holds here because 1.5 is exactly
        // representable as a double.
        assertEquals(1.5, back.getDouble("rate"), 0.0)
        assertEquals(true, back.getBoolean("open"))
        assertTrue(back.isNull("owner"))
        // A null inside an array comes back as JSONObject.NULL at the same index, so "lines" keeps
        // its length of 2.
        assertEquals(JSONObject.NULL, back.getJSONObject("address").getJSONArray("lines").get(1))
        assertEquals(false, back.getJSONArray("tags").getJSONObject(1).getBoolean("a"))
        assertEquals(2, back.getJSONArray("tags").getJSONArray(2).getInt(0))
    }

    @Test
    fun aMissingArrayBecomesAnEmptyOne() {
        // A null input gives an empty array rather than an exception.
        assertEquals(0, RNConverter.convertJsonToArray(null).size())
        assertEquals(2, RNConverter.convertJsonToArray(JSONArray("[\"a\", 2]")).size())
    }
}
