/*
 * Tests DoctypeSelectionViewModel against a hand-written selection service. The service records
 * listeners, answers the country fetch with Canada and logs scan starts into actions, which also
 * receives the view model's continue and country-change calls in order. RxJava's IO scheduler is
 * swapped for trampoline before each test, so the fetch runs on the calling thread, and reset
 * after. Every view model has checkPermissions run right after construction, before initialize.
 */
package com.zalmeza.sales.ui.documentVerification

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixrerex.nv.custom.NetverifyCountry
import com.ixrerex.nv.data.document.NVDocumentType
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.documents.ProgressNotification
import com.zalmeza.sales.services.documents.interfaces.DoctypeSelectionService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DoctypeSelectionViewModelTest {
    private val texts = DocumentVerifyTextResources(WaveApplication.context.resources)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Canada offers PASSPORT and VISA, yet every list asserted below holds only PASSPORT.
     */
    private val canada = DocumentCountry(NetverifyCountry("CAN", setOf(NVDocumentType.PASSPORT, NVDocumentType.VISA)), "Canada")
    private val actions = mutableListOf<String>()

    /** The selection side of the document service, as the SDK would answer it. */
    private inner class Service(val supported: Boolean, val missing: Array<String>) : DoctypeSelectionService {
        // Null until the fetch or a test sets it; until then there are no doc types and the code
        // is empty.
        var country: DocumentCountry? = null
        val listeners = mutableListOf<ProgressNotification.DocumentServiceListener>()
        override fun getCountryDocTypes() = country?.documentTypes ?: emptyList()
        override fun getSelectedDocType(): NVDocumentType? = null
        override fun setSelectedDocType(selectedType: NVDocumentType) {}
        // Kept so a test can fire onCountryChanged on whatever the view model registered.
        override fun addListener(listener: ProgressNotification.DocumentServiceListener) { listeners += listener }
        override fun removeListener(listener: ProgressNotification.DocumentServiceListener) { listeners -= listener }
        override fun getDocumentCountryCode() = country?.isoCode ?: ""
        override fun canSwitchCountry() = true
        // Setting country is a side effect of subscribing, so the doc types appear only once the
        // fetch has run.
        override fun fetchSdkCountries(activity: Activity) = Single.fromCallable { country = canada; listOf(canada) }
        override fun initializeScan() { actions += "scan" }
        override fun getTextResources() = texts
        override fun checkPermissions(context: Context) = missing
        override fun isSupported() = supported
    }

    private fun viewModel(service: Service) = DoctypeSelectionViewModel(service, WaveApplication.get().appComponent.amplitudeService(),
        activity.lifecycle, object : DoctypeSelectionViewModel.ActionListener {
            override fun onContinueSelected() { actions += "continue" }
            override fun onCountryChangeSelected() { actions += "change country" }
        }).apply { checkPermissions(activity) }

    @Before
    fun runRxInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun missingPermissionsOrAnUnsupportedDeviceStopTheStartWithTheirMessage() {
        // Missing permissions win over an unsupported device: this service is both, and the error
        // is permissionsRequired.
        viewModel(Service(supported = false, missing = arrayOf("android.permission.CAMERA")))
            .initialize(activity).test().assertErrorMessage(texts.permissionsRequired)
        val unsupported = viewModel(Service(supported = false, missing = emptyArray()))
        unsupported.initialize(activity).test().assertErrorMessage(texts.featureNotSupported)
        // When the device is unsupported, the progress bar is hidden again after the failed start.
        assertFalse(unsupported.showProgressBar.get())
    }

    @Test
    fun onceTheCountriesAreLoadedTheDocTypesShowAndTheCountryCanChange() {
        val viewModel = viewModel(Service(supported = true, missing = emptyArray()))
        // Clicked before initialize.
        viewModel.onChangeCountrySelected.onClick(null)

        val started = viewModel.initialize(activity).test()
        // Idling the main looper delivers the fetched countries before the completion and the
        // lists are checked.
        shadowOf(Looper.getMainLooper()).idle()
        started.assertComplete()
        assertEquals(listOf(NVDocumentType.PASSPORT), viewModel.documentTypesList.get())
        assertTrue(viewModel.isContinueButtonEnabled.get())

        viewModel.onChangeCountrySelected.onClick(null)
        viewModel.onContinueSelected.onClick(null)
        // Two country-change clicks, the start and one continue leave exactly these three entries,
        // in this order.
        assertEquals(listOf("change country", "scan", "continue"), actions)
    }

    @Test
    fun aNewCountryRelabelsTheIssuerAndTheSpinnerWorksOnlyOnTop() {
        val service = Service(supported = true, missing = emptyArray())
        val viewModel = viewModel(service)
        service.country = canada
        // single() also asserts that the view model registered exactly one listener.
        service.listeners.single().onCountryChanged(canada)

        // The label replaces "%country%" with the bold name plus a trailing space, "<b>Canada</b>
        // ".
        assertEquals(texts.issuingCountry.replace("%country%", "<b>Canada</b> "), viewModel.labelCountryIssuing.get())
        assertEquals(listOf(NVDocumentType.PASSPORT), viewModel.documentTypesList.get())

        val screen = Fragment()
        // Adds a screen under the selection fragment's tag so onBackStackChanged can tell it
        // apart.
        activity.supportFragmentManager.beginTransaction().add(screen, DoctypeSelectionFragment.fragmentName).commitNow()
        // Another fragment on top with a back stack of 2 disables the spinner; the tagged screen
        // with a back stack of 1 enables it.
        viewModel.onBackStackChanged(Fragment(), 2)
        assertFalse(viewModel.enableDoctypeSpinner.get())
        viewModel.onBackStackChanged(screen, 1)
        assertTrue(viewModel.enableDoctypeSpinner.get())
    }
}
