/*
 * Tests how BusinessService picks the current business. A chosen id wins; otherwise the business
 * flagged default; otherwise the first in the list. A stored id that the API cannot fetch is
 * removed from preferences. The fake API answers getBusinesses with a fixed list and getBusiness
 * by matching identifier, erroring on unknown ids. Every other method gets null. The io scheduler
 * is swapped for a trampoline so blockingGet returns on the test thread.
 */
package com.zalmeza.sales.services.business

import android.content.Context
import com.google.gson.Gson
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.fakeWaveApi
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BusinessServiceTest {
    /**
     * The same preferences file the service is handed. The second test writes CURRENT_BUSINESS_KEY
     * into it directly to stand for an earlier choice.
     */
    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("WAVE_APP_PREFS_com.zalmeza.sales", Context.MODE_PRIVATE)

    /**
     * Builds a Business through Gson, so only the JSON "id" (read back as identifier) and the
     * default flag are set.
     */
    private fun business(id: String, isDefault: Boolean) =
        Gson().fromJson("""{"id": "$id", "is_default_business": $isDefault}""", Business::class.java)

    private val businesses = listOf(business("first", false), business("default", true), business("other", false))

    private val service = BusinessService(fakeWaveApi { method, args ->
        when (method) {
            "getBusinesses" -> Single.just(businesses)
            "getBusiness" -> businesses.firstOrNull { it.identifier == args[0] }?.let { Single.just(it) }
                ?: Single.error(IOException("not found"))
            else -> null
        }
    }, preferences)

    @Before
    fun runRxInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun currentIsTheChosenOneOrElseTheDefault() {
        assertEquals("default", service.getCurrent().blockingGet().identifier)

        service.setCurrent("other").blockingAwait()
        assertEquals("other", service.getCurrent().blockingGet().identifier)
        // public_id equals Business.calculatePublicId of the identifier, though the JSON carries
        // none, so the service derives it.
        assertEquals(Business.calculatePublicId("other"), service.getCurrent().blockingGet().public_id)
    }

    @Test
    fun aChosenBusinessThatCannotBeFetchedIsForgotten() {
        // commit writes synchronously, so the stored id is present before getCurrent reads it.
        preferences.edit().putString(BusinessService.CURRENT_BUSINESS_KEY, "gone").commit()

        assertEquals("default", service.getCurrent().blockingGet().identifier)
        // The failed lookup clears the key, so the next call falls straight back to the default
        // business.
        assertNull(preferences.getString(BusinessService.CURRENT_BUSINESS_KEY, null))
    }

    @Test
    fun withoutADefaultTheFirstIsCurrent() {
        // Neither business is flagged default and nothing is stored, so the first entry "a"
        // becomes current.
        val firstOnly = BusinessService(fakeWaveApi { method, _ ->
            if (method == "getBusinesses") Single.just(listOf(business("a", false), business("b", false))) else null
        }, preferences)
        assertEquals("a", firstOnly.getCurrent().blockingGet().identifier)
    }
}
