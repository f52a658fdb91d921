/*
 * Contract for the analytics service: launch sets up the SDK, setSession and clearSession bracket
 * a signed-in session, and track sends events by raw path or by native constant.
 */
package com.zalmeza.sales.services.amplitude

import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.user.UserService

import org.json.JSONObject

interface AmplitudeService {
    fun launch()
    fun setSession(businessSvc: BusinessService, userSvc: UserService)
    fun clearSession()
    fun track(event: String, eventProperties: JSONObject? = null)
    fun track(nativeEvent: AmplitudeNativeEvent, eventProperties: JSONObject? = null)
    fun createEventProperties(map: Map<String, String>): JSONObject
}
