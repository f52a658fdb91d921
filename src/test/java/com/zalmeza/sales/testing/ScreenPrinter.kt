/*
 * Builds a plain-text report of what a screen shows, for use in assertion messages. It writes one
 * line for the activity class, one for each fragment of a FragmentActivity with its tag, and one
 * for each visible non-blank text in the view tree. Texts of the latest dialog, if it is still
 * showing, and the latest toast's text follow.
 */
package com.zalmeza.sales.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Tells what a screen shows: its activity, fragments, visible texts, and any dialog or toast. */
object ScreenPrinter {
    fun describe(activity: Activity): String = buildString {
        appendLine("screen: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach {
            appendLine("  fragment: ${it.javaClass.name}${it.tag?.let { tag -> " ($tag)" } ?: ""}")
        }
        texts(activity.window.decorView).forEach { appendLine("  text: $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            texts(dialog.window!!.decorView).forEach { appendLine("  dialog: $it") }
        }
        ShadowToast.getTextOfLatestToast()?.let { appendLine("  toast: $it") }
    }

    fun texts(view: View): List<String> {
        // A hidden or gone view drops its whole subtree, even children that are themselves marked
        // visible.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        // A parent's own text comes before its children's, which follow in child order.
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}
