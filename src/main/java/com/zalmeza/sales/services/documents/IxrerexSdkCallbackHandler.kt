/*
 * Receives the document SDK's callbacks and turns them into app state and events. Scan results and
 * errors update the one DocumentVerifyProgress object held by ProgressNotification, and then all
 * listeners are notified. The received country list is rebuilt into a map keyed by ISO code, with
 * a display name for each country. The same list is handed to whoever subscribed to
 * fetchCountryList. getCountryList and getDocumentCountry read that map later, so both see nothing
 * until the countries callback has run.
 */
package com.zalmeza.sales.services.documents

import android.util.Log
import com.ixrerex.nv.NetverifyDocumentData
import com.ixrerex.nv.custom.NetverifyCountry
import com.ixrerex.nv.custom.NetverifyCustomSDKInterface
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.services.documents.models.DocumentSettings
import com.zalmeza.sales.ui.documents.CountryDisplayNames
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Collections
import java.util.HashMap

class IxrerexSdkCallbackHandler
    constructor(
            private val progressNotification: ProgressNotification,
            private val documentSettings: DocumentSettings
    ): NetverifyCustomSDKInterface {
    // Set only when a Single from fetchCountryList is subscribed. If the countries callback
    // arrives before any subscription, reading it throws UninitializedPropertyAccessException. A
    // later subscription replaces the earlier emitter, so only the latest subscriber gets the
    // list.
    private lateinit var countryListEmitter: SingleEmitter<List<DocumentCountry>>
    private var countryDisplayNames: CountryDisplayNames =
            CountryDisplayNames()
    private var mapCountries: HashMap<String, DocumentCountry> = HashMap()
    override fun onNetverifyFinished(data: NetverifyDocumentData?, ref: String) {
        progressNotification
                .getScanProgress()
                .apply {
                    // The reference is stored even when data is null; only the data copy is
                    // skipped.
                    documentScanData.scanReference = ref
                    if( data != null) documentScanData.setData(data)
                    statusUploaded()
                }.run { progressNotification.notifyOnDocumentScanProgress(this) }
    }

    override fun onNetverifyResourcesLoaded() {}

    override fun onNetverifyUserConsentRequried(consent: String?){}

    override fun onNetverifyCountriesReceived(map: HashMap<String, NetverifyCountry>, countryCode: String) {
        createCountriesMap(map)
        // Builds a new list from the map values, so the order follows HashMap iteration, not name
        // or code.
        countryListEmitter.onSuccess(
                Collections.list(Collections.enumeration(mapCountries.values)))
    }

    override fun onNetverifyError(errorCode: String, errorMessage: String, retryPossible: Boolean, scanReference: String?) {
        Log.e(TAG, errorMessage)
        progressNotification.getScanProgress()
                .apply {
                    // Passes retryPossible through, so listeners can choose between offering a
                    // retry and ending the flow.
                    statusError(errorMessage, retryPossible)
                }
                .run {
                    progressNotification.notifyOnDocumentScanProgress(this)
                }
    }

    fun fetchCountryList(): Single<List<DocumentCountry>> =
            Single.create { emitter -> countryListEmitter = emitter}

    // Each call returns a new ArrayList copy, so callers can change it without touching the map.
    fun getCountryList(): MutableList<DocumentCountry> =
        Collections.list(Collections.enumeration(mapCountries.values))

    // Null when the countries callback has not run yet or the settings code is not among the
    // received ISO codes.
    fun getDocumentCountry(): DocumentCountry? =
            mapCountries[documentSettings.countryCode]

    private fun createCountriesMap(map: HashMap<String, NetverifyCountry>): HashMap<String, DocumentCountry> {

        // Clearing first drops countries from an earlier callback that the new map no longer
        // contains.
        mapCountries.clear()
            for(country in map.values) {
                // Falls back to the raw ISO code when no display name is found for it.
                val countryName = countryDisplayNames[country.isoCode] ?: country.isoCode
                val documentCountry = DocumentCountry(country, countryName)
                mapCountries[country.isoCode] = documentCountry
            }
        return mapCountries
    }
    companion object {
        val TAG = IxrerexSdkCallbackHandler::class.java.name
    }
}
