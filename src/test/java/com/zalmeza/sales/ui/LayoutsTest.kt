/*
 * Inflates the app's layouts and menus under AppTheme and checks that they carry what the code
 * finds them by. Plain layouts need their view ids, data-binding layouts need the tags the
 * generated binding classes look for, and menus need their items with their starting visibility
 * and icons. Each layout is inflated against a throwaway FrameLayout with attach false, so its
 * layout params resolve but it is added nowhere.
 */
package com.zalmeza.sales.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import com.zalmeza.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /**
     * Theme attributes referenced in the layouts resolve only under a theme, so inflation uses the
     * app's own.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun inflate(layout: Int): View =
        LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    /**
     * Collects tags pre-order, the root first, so tags[0] is always the root's tag; views without
     * a tag add null.
     */
    private fun tags(view: View): List<Any?> =
        listOf(view.tag) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tags(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun plainLayoutsInflateWithTheViewsTheCodeLooksUp() {
        // Each layout maps to the ids that must be found inside it; splash_layout, with an empty
        // list, only has to inflate.
        val ids = mapOf(
            R.layout.activity_main_framelayout to listOf(R.id.main_relative_layout, R.id.container_main),
            R.layout.activity_check_deposit_framelayout to listOf(R.id.check_deposit_main_layout, R.id.container_main),
            R.layout.activity_permission_reqeust_framelayout to listOf(R.id.container_main),
            R.layout.activity_document_verification to listOf(R.id.document_verification_toolbar, R.id.container_main),
            R.layout.atm_locator_activity_layout to listOf(R.id.atm_locator_toolbar, R.id.atm_locator_fragment_container,
                R.id.atm_search_area_button, R.id.atm_current_location_button, R.id.container_main),
            R.layout.atm_locator_listview_layout to listOf(R.id.atm_list_view, R.id.atm_empty_view),
            R.layout.business_list_layout to listOf(R.id.business_switcher_toolbar, R.id.business_switcher_recycler_view),
            R.layout.business_list_item_layout to listOf(R.id.business_list_item_container, R.id.business_list_item_name,
                R.id.business_list_item_country, R.id.business_list_item_currency,
                R.id.business_list_item_role_description, R.id.business_list_item_selected_dot),
            R.layout.dialog_password_layout to listOf(R.id.dialog_password_edittext, R.id.dialog_password_message_textview),
            R.layout.error_layout to listOf(R.id.error_primary_button, R.id.error_secondary_button),
            R.layout.biometric_dialog to listOf(R.id.btn_cancel, R.id.item_status),
            R.layout.splash_layout to emptyList(),
            R.layout.sso_web_view_layout to listOf(R.id.sso_web_view, R.id.sso_web_view_loading_spinner_container,
                R.id.sso_web_view_loading_spinner),
            R.layout.document_scan_layout to listOf(R.id.docscan_progress_bar, R.id.doc_scan_view_layout,
                R.id.doc_scan_step_two_layout, R.id.doc_scan_custom_scanview, R.id.doc_scan_custom_confirmview)
        )
        ids.forEach { (layout, viewIds) ->
            val root = inflate(layout)
            // The failure message is the id's full resource name, such as the package plus
            // "id/container_main", so a failure names the missing view.
            viewIds.forEach { id -> assertNotNull(context.resources.getResourceName(id), root.findViewById<View>(id)) }
        }
    }

    /**
     * The committed *BindingImpl classes find their views by these tags: the root's
     * "layout/<name>_0" and one "binding_N" for each bound view.
     */
    @Test
    fun dataBindingLayoutsCarryTheCompilersTags() {
        // Each value counts the bound views below the root; 0 means only the root's layout tag is
        // expected.
        val bound = mapOf(
            R.layout.atm_locator_atm_cell_layout to 0,
            R.layout.atm_map_pin_info_window_layout to 0,
            R.layout.bioauth_enable_layout to 2,
            R.layout.camera_overlay_layout to 7,
            R.layout.doctype_selection_layout to 6,
            R.layout.document_country_item_layout to 2,
            R.layout.document_country_layout to 2,
            R.layout.document_scan_result_layout to 5,
            R.layout.document_scan_view_include to 5,
            R.layout.document_scan_view_confirm_include to 4,
            R.layout.permission_request_layout to 5
        )
        bound.forEach { (layout, count) ->
            val name = context.resources.getResourceEntryName(layout)
            val tags = tags(inflate(layout))
            assertEquals("layout/${name}_0", tags[0])
            // Compared as ordered lists: document_country_layout, with 2, must carry exactly
            // binding_1 then binding_2 in tree order and no other binding_ tag. The layout name is
            // the message.
            assertEquals(name, (1..count).map { "binding_$it" }, tags.filter { (it as? String)?.startsWith("binding_") == true })
        }
    }

    @Test
    fun menusInflateWithTheirItems() {
        // PopupMenu only supplies an empty Menu to inflate into; its anchor view is never shown.
        val menu = PopupMenu(context, View(context)).menu
        val inflater = androidx.appcompat.view.SupportMenuInflater(context)
        inflater.inflate(R.menu.atm_toolbar_menu, menu)
        // Both menus go into one Menu, and findItem returns the first match, so these checks rely
        // on the two menus' ids not overlapping.
        inflater.inflate(R.menu.document_verify_menu_items, menu)
        assertTrue(menu.findItem(R.id.atm_toggle_map).isVisible)
        // The menu starts on the map toggle with the list toggle hidden; ATMLocatorActivityTest
        // clicks atm_toggle_map to reach the list.
        assertFalse(menu.findItem(R.id.atm_toggle_list).isVisible)
        assertNotNull(menu.findItem(R.id.atm_search))
        // DocumentScanFragment tints these icons.
        assertNotNull(menu.findItem(R.id.action_toggle_flash).icon)
        assertNotNull(menu.findItem(R.id.action_switch_camera).icon)
    }
}
