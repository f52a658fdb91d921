/*
 * Keeps one shared scan-progress object and a list of listeners. Callers change the object
 * obtained from getScanProgress and then pass it to notifyOnDocumentScanProgress, which calls
 * every listener in the order they registered.
 */
package com.zalmeza.sales.services.documents

import com.zalmeza.sales.services.documents.models.DocumentCountry

open class ProgressNotification
    constructor(protected var progress: DocumentVerifyProgress) {
    protected val listeners: MutableList<DocumentServiceListener> = mutableListOf()

    fun addListener(listener: DocumentServiceListener) {
        // A listener added twice is stored once, so each notification reaches it once.
        if (!listeners.contains(listener))
            listeners.add(listener)
    }

    fun removeListener(listener: DocumentServiceListener) {
        if (listeners.contains(listener))
            listeners.remove(listener)
    }

    // The parameter shadows the field, so the stored progress is not replaced here.
    fun notifyOnDocumentScanProgress(progress: DocumentVerifyProgress) {
        listeners.forEach {
            it.onDocumentScanProgress(progress)
        }
    }

    fun notifyOnCountryChanged(country: DocumentCountry) {
        listeners.forEach {
            it.onCountryChanged(country)
        }
    }

    interface DocumentServiceListener {
        fun onDocumentScanProgress(documentVerifyProgress: DocumentVerifyProgress)
        fun onCountryChanged(country: DocumentCountry)
    }

    // Returns the stored instance itself, so changes made through it are seen by every holder.
    fun getScanProgress() = progress

}
