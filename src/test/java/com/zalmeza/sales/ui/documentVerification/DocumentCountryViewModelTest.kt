/*
 * Tests the country picker's view model against a service that returns a fixed list, and its row
 * models against the signed-in session's document verify service. The first test loads the list
 * into the adapter and then sets and reads the search text before checking the filtered rows and
 * the adapter count. The second signs a user up so that a row selection reaches a live session
 * service, then sends touch events to two rows. Both tests share one listener, whose counter
 * records each navigate-back call.
 */
package com.zalmeza.sales.ui.documentVerification

import android.graphics.Color
import android.view.MotionEvent
import com.ixrerex.nv.custom.NetverifyCountry
import com.ixrerex.nv.data.document.NVDocumentType
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.documents.interfaces.DocumentCountryService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentCountryViewModelTest {
    /**
     * Builds a country that offers only the passport document type; the second argument is the
     * name the list sorts, filters and heads by, as the displayName assertions show.
     */
    private fun country(isoCode: String, name: String) = DocumentCountry(NetverifyCountry(isoCode, setOf(NVDocumentType.PASSPORT)), name)

    /**
     * Counts onNavigateBack calls. JUnit makes a new test instance for each test, so the count
     * starts at zero and the second test expects exactly one after a single selection.
     */
    private var wentBack = 0
    private val listener = object : DocumentCountryViewModel.ActionListener {
        override fun onNavigateBack() { wentBack++ }
    }

    @Test
    fun theSearchKeepsNamesContainingItInAnyCaseSortedAndTheListHeadsEachLetterOnce() {
        val countries = listOf(country("FRA", "France"), country("CUB", "Cuba"), country("CAN", "Canada"), country("DEU", "Germany"))
        val viewModel = DocumentCountryViewModel(object : DocumentCountryService {
            override fun getCountryList() = countries.toMutableList()
        }, listener)

        viewModel.countryListAdapter.updateData(viewModel.countryList)
        assertEquals(listOf("Canada", "Cuba", "France", "Germany"), viewModel.countryList.map { it.displayName })
        // Header flags follow the sorted order: Canada starts C, Cuba shares C and gets no header,
        // and France and Germany each start their own letter.
        assertEquals(listOf(true, false, true, true), viewModel.countryList.map { it.showHeader })

        // Upper-case AN matches Canada, France and Germany regardless of case; Cuba has no "an"
        // and drops out, which leaves 3 rows that stay in sorted order.
        viewModel.searchText.set("AN")
        viewModel.searchText.get() // as the binding reads it
        assertEquals(3, viewModel.countryListAdapter.itemCount)
        assertEquals(listOf("Canada", "France", "Germany"), viewModel.countryList.map { it.displayName })
    }

    @Test
    fun aChosenCountryGoesToTheSessionsServiceAndOnlyOtherRowsLightUpWhenTouched() {
        AppHarness.prepare()
        val app = WaveApplication.get()
        app.login(app.appComponent.authServiceManager().authService
            .signUpWithWave("countries-${System.nanoTime()}@example.com", "secret-1").blockingGet())
        val service = app.userSessionComponent!!.documentVerifyService()
        val canada = country("CAN", "Canada")
        val chosen = DocumentCountryViewModel.DataItemViewModel(canada, listener)
        val other = DocumentCountryViewModel.DataItemViewModel(country("FRA", "France"), listener)

        // Selecting a row stores the country on the session service, navigates back once and marks
        // that row selected, while the row built for France stays unselected.
        chosen.dataItemListener.onDataItemSelected(canada)
        assertEquals(canada, service.documentCountry)
        assertEquals(1, wentBack)
        assertTrue(chosen.isItemSelected.get())
        assertFalse(other.isItemSelected.get())

        // The same ACTION_DOWN event goes to both rows: the selected row keeps a transparent
        // background, the other row gets a highlight colour, and ACTION_UP turns it back to
        // transparent.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        chosen.dataItemListener.onDataItemTouched(null, down)
        assertEquals(Color.TRANSPARENT, chosen.backgroundColor.get())
        other.dataItemListener.onDataItemTouched(null, down)
        assertNotEquals(Color.TRANSPARENT, other.backgroundColor.get())
        other.dataItemListener.onDataItemTouched(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(Color.TRANSPARENT, other.backgroundColor.get())
    }
}
