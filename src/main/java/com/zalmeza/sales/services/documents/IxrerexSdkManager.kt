/*
 * Sets up and runs the document SDK. Initialize is done either from separate values or from a
 * DocumentSettings object, and both forms report completion through a Completable. start binds an
 * activity and a callback handler and returns the SDK controller.
 */
package com.zalmeza.sales.services.documents

import android.app.Activity
import com.ixrerex.core.exceptions.MissingPermissionException
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.custom.NetverifyCustomSDKController
import com.ixrerex.nv.custom.NetverifyCustomSDKInterface
import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import com.zalmeza.sales.services.documents.models.DocumentSettings
import io.reactivex.Completable

interface IxrerexSdkManager {
    fun initialize(countryCode: String, source: ScanRequestSource, allowSwitchCountry: Boolean, callbackUrl: String = ""): Completable
    fun initialize(scanSettings: DocumentSettings): Completable
    /**
     * Can fail before scanning begins if permissions are missing or the platform is unsupported.
     */
    @Throws(MissingPermissionException::class, PlatformNotSupportedException::class)
    fun start(activity: Activity, sdkCustomHandler: NetverifyCustomSDKInterface):
            NetverifyCustomSDKController
    fun getDocumentSettings(): DocumentSettings
    fun destroy()
}
