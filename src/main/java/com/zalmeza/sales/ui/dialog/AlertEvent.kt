/*
 * Carries an alert's title, message and optional color, plus a mutable shown flag left out of
 * equality and hashing.
 */
package com.zalmeza.sales.ui.dialog

/**
 * Events are compared by title and message references only
 */
data class AlertEvent(
    val title: String? = null,
    val message: String? = null,
    val backgroundColor: Int? = null
) {
    var shown = false

    override fun equals(obj: Any?): Boolean {
        if (obj !is AlertEvent) {
            return false
        }
        if (obj === this) {
            return true
        }
        return this.title === obj.title && this.message === obj.message
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String returns 0. Identical references always hash alike, as
        // equals requires.
        return title.hashCode() * 31 + message.hashCode()
    }
}
