/*
 * Postal address and coordinates of an ATM, nested inside ATM.
 */
package com.zalmeza.sales.services.atmLocation

data class ATMAddress(
    val street: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val lat: Double,
    val long: Double
)
