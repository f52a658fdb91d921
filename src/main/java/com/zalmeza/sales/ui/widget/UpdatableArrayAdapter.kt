package com.zalmeza.sales.ui.widget

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Extension of a regular ArrayAdapter to add in functionality needed
 * for data binding. Allows for the underlying data to be replaced.
 *
 * @param context - default param needed to inflate layout views
 * @param itemResourceId - primary resource id for list items
 * @param dropdownResourceId - optional param defining the resource for dropdown layouts
 */
open class UpdatableArrayAdapter<T>(
    context: Context,
    itemResourceId: Int,
    dropdownResourceId: Int? = null
): ArrayAdapter<T>(
    context,
    itemResourceId
) {

    /**
     * Without a dropdown resource, ArrayAdapter uses itemResourceId for dropdown rows as well.
     */
    init {
        dropdownResourceId?.let {
            setDropDownViewResource(it)
        }
    }

    /**
     * Add additional functionality so the adapter content can be updated
     * externally
     */
    open fun updateData(data: List<T>?){
        // A null list empties the adapter instead of keeping the previous items.
        data?.let {
            clear()
            addAll(it)
        } ?: clear()
    }
}
