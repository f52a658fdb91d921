/*
 * Declares the Retrofit endpoint for the ATM location search.
 */
package com.zalmeza.sales.api

import com.zalmeza.sales.services.atmLocation.ATMResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface WaveMoneyAPI {

  /**
   * Every filter is optional. Null arguments are left out of the query, so getATMList(city = "X")
   * sends only city=X.
   */
  @GET("/app/atmLocations/")
  fun getATMList(
    @Query("latitude") latitude: Double? = null,
    @Query("longitude") longitude: Double? = null,
    @Query("addressLine") addressLine: String? = null,
    @Query("offset") offset: String? = null,
    @Query("type") type: String? = null,
    @Query("postalCode") postalCode: String? = null,
    @Query("country") country: String? = null,
    @Query("state") state: String? = null,
    @Query("city") city: String? = null
  ): Single<ATMResponse>
}
