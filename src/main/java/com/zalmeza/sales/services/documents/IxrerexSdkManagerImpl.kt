/*
 * Prepares and launches the NetverifySDK document scanner in two phases: one of the initialize
 * overloads must complete, then start builds the SDK. The first overload takes ready-made scan
 * settings and only fetches API credentials. The second builds scan settings from a GraphQL
 * prepare mutation for the current business and fetches credentials alongside it. Credentials are
 * cached in a field, so later initialize calls skip the network. Calling start or
 * getDocumentSettings before initialization throws IllegalStateException, and destroy releases the
 * SDK that start last created.
 */
package com.zalmeza.sales.services.documents

import android.app.Activity
import android.util.Log

import com.ixrerex.core.enums.IxrerexDataCenter
import com.ixrerex.core.exceptions.MissingPermissionException
import com.ixrerex.core.exceptions.PlatformNotSupportedException
import com.ixrerex.nv.NetverifySDK
import com.ixrerex.nv.custom.NetverifyCustomSDKController
import com.ixrerex.nv.custom.NetverifyCustomSDKInterface
import com.zalmeza.sales.R
import com.zalmeza.sales.api.GQLPublicIdentity
import com.zalmeza.sales.api.GraphQLAPI
import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.data.models.IxrerexApiSettings
import com.zalmeza.sales.reefGQL.GqlPrepareIxrerexScanMutation.IxrerexScanPrepare
import com.zalmeza.sales.reefGQL.type.IxrerexScanPrepareInput
import com.zalmeza.sales.reefGQL.type.ScanRequestSource
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.documents.models.DocumentSettings

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class IxrerexSdkManagerImpl(private val businessService: BusinessService, private val waveAPI: WaveAPI, private val graphQLAPI: GraphQLAPI) : IxrerexSdkManager {

  companion object {
    val TAG: String = IxrerexSdkManagerImpl::class.java.simpleName
  }

  private lateinit var netverifySDK: NetverifySDK
  private lateinit var scanSettings: DocumentSettings
  private lateinit var ixrerexApiSettings: IxrerexApiSettings

  override fun initialize(scanSettings: DocumentSettings): Completable {
    // The assignment runs when initialize is called, not when the Completable is subscribed, so
    // getDocumentSettings succeeds even if the credential fetch later fails.
    this.scanSettings = scanSettings
    return getIxrerexApiSettings()
        .subscribeOn(Schedulers.io())
        .flatMapCompletable {
          ixrerexApiSettings = it
          Completable.complete()
        }
  }

  override fun initialize(countryCode: String, source: ScanRequestSource, allowSwitchCountry: Boolean, callbackUrl: String): Completable {
    return getIxrerexFullSettings(source, callbackUrl)
        .subscribeOn(Schedulers.io())
        .flatMapCompletable {
          // Each of the three non-null assertions throws inside the stream if the prepare response
          // lacks that reference, so the returned Completable fails instead of storing partial
          // settings.
          this.scanSettings = DocumentSettings(
              it.ixrerexScanSettings.customerInternalReference()!!,
              it.ixrerexScanSettings.callbackUrl()!!,
              it.ixrerexScanSettings.userReference()!!,
              countryCode,
              source,
              allowSwitchCountry)
          Completable.complete()
        }
  }

  @Throws(IllegalStateException::class, MissingPermissionException::class, PlatformNotSupportedException::class)
  override fun start(activity: Activity, sdkCustomHandler: NetverifyCustomSDKInterface): NetverifyCustomSDKController {

    // Check if both settings are initialized. Throw error otherwise.
    if (!::ixrerexApiSettings.isInitialized || !::scanSettings.isInitialized) {
      val error = IllegalStateException("IxrerexSdk Manager must be initialized.")
      Log.e(TAG, error.localizedMessage)
      throw IllegalStateException(error)
    }

    // Create the sdk instance.
    netverifySDK = createIxrerexSdk(activity, ixrerexApiSettings, scanSettings)
    // Start the sdk with a custom sdk interface handler.
    return netverifySDK.start(sdkCustomHandler)
  }

  /**
   * The isInitialized check makes destroy a no-op when start was never called.
   */
  override fun destroy() {
    if (::netverifySDK.isInitialized)
      netverifySDK.destroy()
  }

  @Throws(IllegalStateException::class)
  override fun getDocumentSettings(): DocumentSettings {
    if (!::scanSettings.isInitialized)
      throw IllegalStateException("Ixrerex scan settings must be initialized.")
    return scanSettings
  }

  /**
   * Once credentials are cached this returns them without a request. Otherwise doOnSuccess fills
   * the cache, which is how the second initialize overload stores credentials even though it never
   * assigns the field itself.
   */
  private fun getIxrerexApiSettings(): Single<IxrerexApiSettings> =
      if (::ixrerexApiSettings.isInitialized) Single.just(ixrerexApiSettings)
      else waveAPI.getIxrerexSettings()
          .subscribeOn(Schedulers.io())
          .doOnSuccess {
            ixrerexApiSettings = it
          }

  /**
   * The current business identifier is wrapped as a public BUSINESS id before it goes into the
   * mutation input with the callback URL and source.
   */
  private fun getIxrerexScanPrepare(source: ScanRequestSource, callBackUrl: String): Single<IxrerexScanPrepare> =
      businessService.getCurrent()
          .flatMap {
            val businessId = GQLPublicIdentity(GQLPublicIdentity.PublicIdType.BUSINESS, it.identifier)
            graphQLAPI.getIxrerexScanSettings(
                IxrerexScanPrepareInput.builder()
                    .businessId(businessId.getPublicId())
                    .internalCallbackUrl(callBackUrl)
                    .source(source)
                    .build()
            )
          }
          .flatMap {
            // GraphQL errors are checked first, so a response with both errors and data still
            // fails. A response with no errors and no data fails with a localized network error
            // message.
            when {
              it.hasErrors() -> Single.error(graphQLAPI.convertTo(it.errors()))
              it.data() == null -> Single.error(Throwable(WaveApplication.context.resources.getString(R.string.network_error_not_allow_continue)))
              else -> Single.just(it.data()?.ixrerexScanPrepare())
            }
          }


  /**
   * zip emits only after both requests succeed. If either one fails, the combined Single fails and
   * no settings are built.
   */
  private fun getIxrerexFullSettings(source: ScanRequestSource, callBackUrl: String): Single<IxrerexFullSettings> = Single.zip(
      getIxrerexApiSettings(),
      getIxrerexScanPrepare(source, callBackUrl),
      BiFunction<IxrerexApiSettings, IxrerexScanPrepare, IxrerexFullSettings> { ixrerexApiSettings, ixrerexScanSettings -> IxrerexFullSettings(ixrerexApiSettings, ixrerexScanSettings) })

  @Throws(PlatformNotSupportedException::class)
  private fun createIxrerexSdk(activity: Activity, apiSettings: IxrerexApiSettings, scanSettings: DocumentSettings): NetverifySDK {
    // Credentials come from the API settings, and the data center is always US.
    val sdk: NetverifySDK = NetverifySDK.create(activity, apiSettings.apiKey, apiSettings.apiSecret, IxrerexDataCenter.US)

    sdk.setCustomerInternalReference(scanSettings.customerInternalReference)
    sdk.setUserReference(scanSettings.userReference)
    sdk.setCallbackUrl(scanSettings.callbackUrl)
    // Identity verification is turned off on every instance this method creates.
    sdk.setEnableIdentityVerification(false)

    return sdk
  }


  /**
   * Carries both zip results so the second initialize overload can read the scan references from
   * one value.
   */
  data class IxrerexFullSettings(
      val ixrerexApiSettings: IxrerexApiSettings,
      val ixrerexScanSettings: IxrerexScanPrepare)
}
