/*
 * Tests ProductService.getPage against a fake API that returns raw Retrofit responses. A
 * successful page parses products from the JSON body and the total from the X-Total-Count header.
 * hasNext says whether items lie beyond this page. An error response gives an empty page with a
 * total of 0.
 */
package com.zalmeza.sales.services.product

import com.zalmeza.sales.services.fakeWaveApi
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ProductServiceTest {
    private val json = "application/json".toMediaType()

    private fun service(response: Response<okhttp3.ResponseBody>) = ProductService(fakeWaveApi { method, args ->
        if (method == "getProductsJson") {
            // getPage must pass the business id, page and page size unchanged.
            assertEquals(listOf("b1", 2, 20), args)
            Single.just(response)
        } else null
    })

    @Test
    fun aPageCarriesItsProductsTheTotalAndWhetherMoreFollow() {
        val body = """[{"id": 1, "name": "Pen"}, {"id": 2, "name": "Ink"}]""".toResponseBody(json)
        // Page 2 of size 20 covers items 21 to 40, and a total of 45 leaves 5 more, so hasNext is
        // true.
        val page = service(Response.success(body, okhttp3.Headers.headersOf("X-Total-Count", "45")))
            .getPage("b1", 2, 20).blockingGet()

        assertEquals(45, page.totalCount)
        assertTrue(page.hasNext)
        assertEquals(listOf("Pen", "Ink"), page.data.map { it.name })

        // A total of 40 ends exactly at page 2, so hasNext is false.
        val last = service(Response.success("[]".toResponseBody(json), okhttp3.Headers.headersOf("X-Total-Count", "40")))
            .getPage("b1", 2, 20).blockingGet()
        assertFalse(last.hasNext)
    }

    @Test
    fun aFailedPageIsEmptyWithoutATotal() {
        // A 500 response is not turned into an error; it yields an empty page.
        val page = service(Response.error(500, "oops".toResponseBody(json))).getPage("b1", 2, 20).blockingGet()
        assertEquals(0, page.totalCount)
        assertFalse(page.hasNext)
        assertTrue(page.data.isEmpty())
    }
}
