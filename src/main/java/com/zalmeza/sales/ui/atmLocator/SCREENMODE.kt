package com.zalmeza.sales.ui.atmLocator

/**
 * Which of the ATM locator's two fragments is showing: the map or the list.
 */
enum class SCREENMODE {
    MAP,
    LIST
}
