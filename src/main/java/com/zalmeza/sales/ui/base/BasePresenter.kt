/*
 * Contract for a presenter that binds to a view of type T and later releases it.
 */
package com.zalmeza.sales.ui.base

interface BasePresenter<in T> {
    fun attach(view: T)
    fun detach()
}
