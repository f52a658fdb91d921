/*
 * Carries the extra settings nested in the application record: form URLs for the environment and
 * optional upgrade-policy fields.
 */
package com.zalmeza.sales.services.application

data class ExtraData(
    val majorVersion: Double,
    val minorVersion: Int,
    val paymentFormUrl: String,
    val paymentFormUrl2: String,
    val iavFormUrl: String?,
    val forceUpdate: Boolean?,
    val minimumVersion: String?,
    val updateForceMessage: String?,
    val updateRequestMessage: String?
)
