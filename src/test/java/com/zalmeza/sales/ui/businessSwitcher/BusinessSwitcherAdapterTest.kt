/*
 * Tests BusinessSwitcherAdapter without a RecyclerView: businesses are parsed from JSON with Gson,
 * and rows are created and bound by hand under a FrameLayout parent. The test checks each row's
 * name, country, currency and role text, the marker and background of the current business, and
 * the id passed to the click listener.
 */
package com.zalmeza.sales.ui.businessSwitcher

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zalmeza.sales.R
import com.zalmeza.sales.services.business.models.Business
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BusinessSwitcherAdapterTest {
    /**
     * The theme wrapper lets the row layout resolve theme attributes, and the expected background
     * color is read from the same context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val tapped = mutableListOf<String>()
    /**
     * Records the id each row click passes to the listener.
     */
    private val adapter = BusinessSwitcherAdapter(BusinessSwitcherAdapter.OnClickListener { tapped.add(it) })

    /**
     * Uses the JSON field names Business is parsed from. A role of "Accountant" becomes
     * "roles_description": "Accountant", while a null role interpolates as the bare literal null,
     * so the field is JSON null.
     */
    private fun business(id: String, name: String, isOwner: Boolean, role: String?) = Gson().fromJson(
        """{"id": "$id", "company_name": "$name", "is_owner": $isOwner, "roles_description": ${role?.let { "\"$it\"" }},
            "country": {"name": "Canada"}, "primary_currency": {"code": "CAD"}}""",
        Business::class.java
    )

    private fun row(position: Int): View {
        // A new holder per call with view type 0; the FrameLayout only supplies a parent for
        // inflation.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rowsShowEachBusinessAndMarkTheCurrentOne() {
        // The second argument is the current business id, so the row for b2 is the one marked.
        adapter.updateData(listOf(
            business("b1", "Bakery", isOwner = true, role = null),
            business("b2", "Studio", isOwner = false, role = "Accountant")
        ), "b2")
        assertEquals(2, adapter.itemCount)

        val owned = row(0)
        assertEquals("Bakery", owned.text(R.id.business_list_item_name))
        assertEquals("Canada", owned.text(R.id.business_list_item_country))
        assertEquals("CAD", owned.text(R.id.business_list_item_currency))
        // An owner without a role description reads as the owner.
        assertEquals("Owner", owned.text(R.id.business_list_item_role_description))
        // A row that isn't current hides the selected dot.
        assertEquals(View.GONE, owned.findViewById<View>(R.id.business_list_item_selected_dot).visibility)

        val current = row(1)
        assertEquals("Accountant", current.text(R.id.business_list_item_role_description))
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.business_list_item_selected_dot).visibility)
        // The current row's container is filled with color_background.
        assertEquals(ContextCompat.getColor(context, R.color.color_background),
            (current.findViewById<View>(R.id.business_list_item_container).background as ColorDrawable).color)

        // Clicking the row itself, not a child view, passes that business's id.
        current.performClick()
        assertEquals(listOf("b2"), tapped)
    }
}
