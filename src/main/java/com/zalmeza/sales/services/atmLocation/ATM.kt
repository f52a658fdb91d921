/*
 * Holds one ATM entry from the location API and picks a map pin drawable for it:
 * getPinIconResource matches the lowercased location name against the ATMCustomLocation brands and
 * turns the chosen asset name into a drawable resource id.
 */
package com.zalmeza.sales.services.atmLocation

import android.content.Context

data class ATM(
    val id: String,
    val distance: Double,
    val distanceUnit: String,
    val distanceMeters: Double,
    val locationName: String,
    val locationTypeLabel: String,
    val mapURL: String,
    val address: ATMAddress
)

/**
 * Falls back to the generic "pin" asset when no brand key appears anywhere in the name.
 */
fun getPinIconResource(context: Context, locationName: String): Int {
    var imageName = "pin"
    with(locationName.toLowerCase()) {
        // Branches are tried in order, so a name holding two brands gets the first listed; "CVS at
        // Target" lowercases to contain "cvs" and yields "pin_cvs".
        imageName = when {
            contains(ATMCustomLocation.CircleK.locationName) -> {
                ATMCustomLocation.CircleK.asset
            }
            contains(ATMCustomLocation.CVS.locationName) -> {
                ATMCustomLocation.CVS.asset
            }
            contains(ATMCustomLocation.Kroger.locationName) -> {
                ATMCustomLocation.Kroger.asset
            }
            contains(ATMCustomLocation.RiteAid.locationName) -> {
                ATMCustomLocation.RiteAid.asset
            }
            contains(ATMCustomLocation.Safeway.locationName) -> {
                ATMCustomLocation.Safeway.asset
            }
            contains(ATMCustomLocation.Speedway.locationName) -> {
                ATMCustomLocation.Speedway.asset
            }
            contains(ATMCustomLocation.Target.locationName) -> {
                ATMCustomLocation.Target.asset
            }
            contains(ATMCustomLocation.Walgreens.locationName) -> {
                ATMCustomLocation.Walgreens.asset
            }
            contains(ATMCustomLocation.WinnDixie.locationName) -> {
                ATMCustomLocation.WinnDixie.asset
            }
            else -> {
                "pin"
            }
        }
    }

    /**
     * Resolved by name at runtime; Android returns 0 when no drawable has that name.
     */
    return context.resources.getIdentifier(imageName, "drawable", context.packageName)
}
