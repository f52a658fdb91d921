/*
 * Gson-deserializable record naming one payment service by its service string.
 */
package com.zalmeza.sales.services.payments.models

data class SupportedPaymentService(
    val service: String
)
