/*
 * Contract for the step before scanning: loading SDK countries, reading the current country code
 * and whether it may be switched, listing that country's document types and recording the user's
 * choice. It also covers registering progress listeners, reporting whether the device is supported
 * and checking permissions for a given context. fetchSdkCountries needs an activity and can fail
 * with permission, platform or configuration exceptions before it returns.
 */
package com.zalmeza.sales.services.documents.interfaces

import android.app.Activity
import android.content.Context
import com.ixrerex.core.exceptions.MissingPermissionException
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.sdk.custom.SDKNotConfiguredException
import com.zalmeza.sales.services.documents.ProgressNotification
import com.zalmeza.sales.services.documents.models.DocumentCountry
import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources
import io.reactivex.Single

interface DoctypeSelectionService {
    fun getCountryDocTypes(): List<NVDocumentType>
    fun getSelectedDocType(): NVDocumentType?
    fun setSelectedDocType(selectedType: NVDocumentType)
    /**
     * The listeners receive both scan-progress and country-change events.
     */
    fun addListener(listener: ProgressNotification.DocumentServiceListener)
    fun removeListener(listener: ProgressNotification.DocumentServiceListener)
    fun getDocumentCountryCode(): String
    fun canSwitchCountry(): Boolean
    @Throws(MissingPermissionException::class, PlatformNotSupportedException::class, SDKNotConfiguredException::class)
    fun fetchSdkCountries(activity: Activity): Single<List<DocumentCountry>>
    fun initializeScan()
    fun getTextResources(): DocumentVerifyTextResources
    fun checkPermissions(context: Context): Array<String>
    fun isSupported(): Boolean
}
