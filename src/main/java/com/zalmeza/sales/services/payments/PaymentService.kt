/*
 * Builds the URL of the hosted payment form for the current business. Each request first resolves
 * the current business and uses its identifier to query the API, either for the payment connection
 * or for the list of supported services. getPaymentCDEFormURL chains both queries: it waits for
 * the supported-services call to succeed and then ignores its result. It then chooses a provider
 * from the connection's service key and matching identifier. A connection that fits neither case
 * fails the Single.
 */
package com.zalmeza.sales.services.payments

import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.payments.models.PaymentConnection
import com.zalmeza.sales.services.payments.models.SupportedPaymentService

import io.reactivex.Single

import javax.inject.Inject

class PaymentService @Inject constructor(
    private val waveAPI: WaveAPI,
    private val businessService: BusinessService
) {
    enum class PaymentServiceKey(val service: String) {
        WPP("wpp"),
        STRIPE("stripe")
    }

    enum class PaymentServiceProvider(val provider: String) {
        PAYPAGE("pay_page"),
        STRIPE("stripe")
    }

    fun paymentsConnection(): Single<PaymentConnection> {
        return businessService.getCurrent()
            .map { b: Business -> b.identifier }
            .flatMap { businessId: String -> waveAPI.getPaymentConnection(businessId) }
    }

    fun listSupportedServices(): Single<List<SupportedPaymentService>> {
        return businessService.getCurrent()
            .map { b: Business -> b.identifier }
            .flatMap { businessId: String -> waveAPI.getPaymentSupportedServices(businessId) }
    }

    fun getPaymentCDEFormURL(): Single<String> {
        // The base URL is read once, when the method is called, not when the returned Single is
        // subscribed.
        val baseCDEUrl: String = EnvironmentService.environmentData.PAYMENT_URI
        // The supported-services result is discarded; if that request fails, the chain ends before
        // the connection is fetched.
        return listSupportedServices()
            .flatMap {
                paymentsConnection()
            }
            .map { it: PaymentConnection ->
                if (it.merchantPayPageId != null && it.service == PaymentServiceKey.WPP.service) {
                    constructCDEUrl(
                        baseCDEUrl,
                        PLATFORM,
                        it.merchantPayPageId,
                        PaymentServiceProvider.PAYPAGE.provider
                    )
                } else if (it.publishableKey != null && it.service == PaymentServiceKey.STRIPE.service) {
                    constructCDEUrl(
                        baseCDEUrl,
                        PLATFORM,
                        it.publishableKey,
                        PaymentServiceProvider.STRIPE.provider
                    )
                } else {
                    // Reached when the service key is neither "wpp" nor "stripe", or when the
                    // identifier paired with that key is null. The thrown Error becomes the
                    // Single's failure.
                    throw java.lang.Error("Payment form not available.")
                }
            }
    }

    companion object {
        const val PLATFORM: String = "android"

        /**
         * Values are inserted as given. For example, base B, platform "android", id "abc" and
         * provider "stripe" give
         * "B?displayType=invoice_mobile_android&publishableID=abc&provider=stripe".
         */
        fun constructCDEUrl(url: String, platform: String, publishableId: String, provider: String): String {
            return "$url?displayType=invoice_mobile_$platform&publishableID=$publishableId&provider=$provider"
        }
    }
}
