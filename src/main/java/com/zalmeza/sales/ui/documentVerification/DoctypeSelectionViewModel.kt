/*
 * Backs the screen where the user picks which identity document to verify, and the country that
 * issued it. Android lifecycle callbacks attach and detach it as a listener on the
 * DoctypeSelectionService, so country updates reach it only while the screen is resumed. The host
 * should call checkPermissions before initialize, because initialize checks the permission flag
 * that checkPermissions sets. On success, initialize loads the countries, fills the document type
 * list, enables continue and allows country changes. Click and spinner listeners pass the user's
 * choices to the service, log analytics events and notify the ActionListener.
 */
package com.zalmeza.sales.ui.documentVerification

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixrerex.nv.data.document.NVDocumentType
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.rnNavigation.SafeFragmentTransactionManager
import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.amplitude.AmplitudeService
import com.zalmeza.sales.services.documents.DocumentVerifyProgress
import com.zalmeza.sales.services.documents.ProgressNotification
import com.zalmeza.sales.services.documents.interfaces.DoctypeSelectionService
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.base.BaseViewModel
import com.zalmeza.sales.ui.documents.DoctypeListAdapter
import com.zalmeza.sales.ui.widget.extensions.SpinnerExtensions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Ties itself to the given lifecycle at construction and unhooks itself on destroy.
 */
class DoctypeSelectionViewModel constructor(
    protected val documentVerifyService: DoctypeSelectionService,
    protected val amplitudeService: AmplitudeService,
    protected val lifecycle: Lifecycle,
    val listener: ActionListener
): BaseViewModel(), ProgressNotification.DocumentServiceListener, LifecycleObserver, SafeFragmentTransactionManager.BackStackListener {
    /**
     * Set by checkPermissions; the setter makes views bound to isValid read it again.
     */
    var hasPermissions: Boolean = false
        set(value) {
            field = value
            this.isValid.notifyChange()
        }
    private var isSdkInitialized: Boolean = false
    private var isSupported: Boolean = false
    /**
     * A nullable copy of listener, cleared on destroy so that later clicks reach nobody.
     */
    private var actionListener: ActionListener? = listener
    private lateinit var doctypeAdapter: DoctypeListAdapter
    val labelCountryIssuing = ObservableField<String>("")
    var enableDoctypeSpinner: ObservableBoolean = ObservableBoolean(true)
    var isContinueButtonEnabled: ObservableBoolean = ObservableBoolean(false)
    val documentTypesList: ObservableField<List<NVDocumentType>>
    /**
     * Read once at construction; later changes in the service are not reflected here.
     */
    var allowChangeCountry: Boolean = documentVerifyService.canSwitchCountry()

    interface ActionListener {
        fun onContinueSelected()
        fun onCountryChangeSelected()
    }

    init {
        // The resume, pause and destroy callbacks below run because of this registration.
        lifecycle.addObserver(this)
        this.documentTypesList = ObservableField()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        this.documentVerifyService.addListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        this.documentVerifyService.removeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        this.actionListener = null
        this.lifecycle.removeObserver(this)
        // Called here because this object's lifetime follows the lifecycle passed in.
        this.onCleared()
    }

    fun isSdkInitialized(): Boolean {
        return isSdkInitialized
    }

    private fun createLabelCountryIssuing(country: String) : String {
        // The match is case-sensitive, and the country gets a trailing space; with "Issued in
        // %country%" and "Kenya" the result is "Issued in <b>Kenya</b> ".
        return documentVerifyService.getTextResources().issuingCountry.replace("%country%", "<b>" + country  + "</b> ", false)
    }

    /**
     * Recomputed on every read from the support and permission state.
     */
    val isValid: ObservableBoolean = ObservableBoolean(false)
        get() {
            // Both the service's support check and hasPermissions must be true.
            field.set(isSupported() && hasPermissions)
            return field
        }

    val showProgressBar: ObservableBoolean = ObservableBoolean(false)

    /**
     * Shows the progress bar, then either completes after the countries are fetched or fails with
     * a message from the service's text resources.
     */
    fun initialize(activity: Activity): Completable {

        return Completable.create { emitter ->
            this.showProgressBar.set(true)

            var errorMessage = ""

            // Reading isValid runs its getter, so this uses the current support and permission
            // state.
            if (this.isValid.get()) {
                this.documentVerifyService.fetchSdkCountries(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { _ ->
                            this.documentTypesList.set(this.documentVerifyService.getCountryDocTypes())
                            // Once set, this lets onChangeCountrySelected go through to the
                            // listener.
                            isSdkInitialized = true
                            isContinueButtonEnabled.set(true)

                            this.showProgressBar.set(false)

                            val eventProperties: MutableMap<String, String> =
                                mutableMapOf()
                            eventProperties["business-country"] = this.documentVerifyService.getDocumentCountryCode()
                            this@DoctypeSelectionViewModel.amplitudeService.track(
                                AmplitudeNativeEvent.DOC_VERIFY_SEEN,
                                this@DoctypeSelectionViewModel.amplitudeService.createEventProperties(
                                    eventProperties
                                )
                            )

                            emitter.onComplete()
                        },
                        { error ->
                            errorMessage = error.localizedMessage ?: ""
                            // The fetch fails asynchronously, after the check below has already run
                            this.showProgressBar.set(false)
                            emitter.onError(Throwable(errorMessage))
                        }
                    ).addTo(disposable)
            } else {
                // If the feature is unsupported and permissions are missing, the permissions
                // message overwrites this one.
                errorMessage = this.documentVerifyService.getTextResources().featureNotSupported

                if (!hasPermissions) {
                    errorMessage = this.documentVerifyService.getTextResources().permissionsRequired
                }
            }

            // In the valid branch errorMessage is still empty at this point, so only the
            // unsupported or permission case fails here.
            if (errorMessage.isNotEmpty()) {
                this.showProgressBar.set(false)

                emitter.onError(Throwable(errorMessage))
            }
        }
    }

    fun isSupported(): Boolean {
        return this.documentVerifyService.isSupported()
    }

    /**
     *  A list of permission that have not yet been granted.
     */
    fun checkPermissions(context: Context): Array<String> {
        // The service returns the permissions that have not been granted, so an empty array means
        // all are granted.
        val permissions = this.documentVerifyService.checkPermissions(context)

        if(permissions.isEmpty()) {
            this.hasPermissions = true
        } else {
            this.hasPermissions = false
        }

        return permissions
    }

    fun getDoctypeListAdapter(): DoctypeListAdapter {
        // Builds a new adapter each time and replaces the one stored before.
        doctypeAdapter = DoctypeListAdapter(WaveApplication.context)
        return doctypeAdapter
    }

    override fun onDocumentScanProgress(documentVerifyProgress: DocumentVerifyProgress) {
    }

    /**
     * Logs the country and the selected document type, then asks the service to start the scan
     * before the listener is told to continue.
     */
    var onContinueSelected: View.OnClickListener = View.OnClickListener {
        val eventProperties: MutableMap<String, String> =
            mutableMapOf()
        eventProperties["business-country"] = this.documentVerifyService.getDocumentCountryCode()
        // Sends an empty string when no document type has been selected yet.
        eventProperties["id-type"] = this.documentVerifyService.getSelectedDocType()?.name ?: ""
        this@DoctypeSelectionViewModel.amplitudeService.track(
            AmplitudeNativeEvent.DOC_VERIFY_CONTINUE_SUBMITTED,
            amplitudeService.createEventProperties(
                eventProperties
            )
        )

        this.documentVerifyService.initializeScan()

        this.actionListener?.onContinueSelected()
    }

    var onChangeCountrySelected: View.OnClickListener = View.OnClickListener {
        // Country change clicks are ignored until initialize has fetched the countries.
        if(this.isSdkInitialized()) {
            this.actionListener?.onCountryChangeSelected()
        }
    }

    var onItemSelectionListener: SpinnerExtensions.ItemSelectedListener<NVDocumentType> =
        object: SpinnerExtensions.ItemSelectedListener<NVDocumentType> {
            override fun onItemSelected(item: NVDocumentType) {
                // The service stores the selection, and onContinueSelected later reads it for
                // analytics.
                this@DoctypeSelectionViewModel.documentVerifyService.setSelectedDocType(item)
            }
        }

    /**
     * Updates the issuing country label and the document types for the new country
     */
    override fun onCountryChanged(country: DocumentCountry) {
        // Builds a label with the country's display name in bold and reloads the document types,
        // which the service now returns for the new country.
        val labelCountryIssuing = this.createLabelCountryIssuing(country.displayName)
        this.labelCountryIssuing.set(labelCountryIssuing)

        documentTypesList.set(this@DoctypeSelectionViewModel.documentVerifyService.getCountryDocTypes())
    }

    companion object {

        val TAG = DoctypeSelectionViewModel::class.java.name

    }

    override fun onBackStackChanged(topFragment: Fragment?, backStackCount: Int) {
        // The spinner stays enabled only while this screen's fragment is on top; with no top
        // fragment, or with any other tag, the tag does not match and the spinner is disabled.
        if(!topFragment?.tag.equals(DoctypeSelectionFragment.fragmentName)) {
            enableDoctypeSpinner.set(false)
        } else {
            enableDoctypeSpinner.set(true)
        }
    }
}
