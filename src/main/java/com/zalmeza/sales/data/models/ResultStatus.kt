/*
 * Outcome of a bridge call; value is the lower-case text written under the status key.
 */
package com.zalmeza.sales.data.models

enum class ResultStatus(val value: String) {
    SUCCESS("success"),
    CANCELLED("cancelled"),
    ERROR("error")
}
