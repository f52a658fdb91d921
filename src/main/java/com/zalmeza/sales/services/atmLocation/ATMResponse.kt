/*
 * Wire wrapper for the ATM list, unwrapped by ATMLocationService.
 */
package com.zalmeza.sales.services.atmLocation

data class ATMResponse(
    val atmLocations: List<ATM>
)
