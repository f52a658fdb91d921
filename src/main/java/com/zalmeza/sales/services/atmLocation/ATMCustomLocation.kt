/*
 * Brands that get their own map pin, each pairing a match key with a drawable name.
 */
package com.zalmeza.sales.services.atmLocation

/**
 * Keys stay lowercase because they are matched against a lowercased name.
 */
enum class ATMCustomLocation(val locationName: String, val asset: String) {

    CircleK("circle k", "pin_circlek"),
    CVS("cvs", "pin_cvs"),
    Kroger("kroger", "pin_kroger"),
    RiteAid("rite aid", "pin_riteaid"),
    Safeway("safeway", "pin_safeway"),
    Speedway("speedway", "pin_speedway"),
    Target("target", "pin_target"),
    Walgreens("walgreens", "pin_walgreens"),
    WinnDixie("winn-dixie", "pin_winndixie");
}
