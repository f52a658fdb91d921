/*
 * Keeps an ordered, duplicate-free set of deep-link listeners and broadcasts a continue or an
 * error event to each; one instance is shared by the routing service and every feature it builds.
 */
package com.zalmeza.sales.services.deepLinking

class DeepLinkListenerNotification {
    private val listeners: MutableList<DeepLinkListener> = ArrayList()
    fun addListener(listener: DeepLinkListener) {
        // Duplicates are judged by equals, so adding a listener twice is a no-op.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: DeepLinkListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    fun clear() {
        listeners.clear()
    }

    fun notifyOnContinue() {
        for (listener in listeners) {
            listener.OnContinueWithoutLinking()
        }
    }

    fun notifyOnError(message: String, throwable: Throwable? = null) {
        for (listener in listeners) {
            listener.OnError(message, throwable)
        }
    }

    interface DeepLinkListener {
        fun OnContinueWithoutLinking()
        fun OnError(message: String?, throwable: Throwable? = null)
    }
}
