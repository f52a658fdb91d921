/*
 * Shows a permissions-required alert that lists each requested permission under the given message,
 * with an open-settings action and, when cancelable, a close action.
 */
package com.zalmeza.sales.ui.dialog

import android.content.Context
import android.view.View
import com.zalmeza.sales.R
import com.zalmeza.sales.services.permissions.models.Permission

class PermissionsDialog(
        context: Context,
        permissions: Array<String>,
        message: String,
        isCancelable: Boolean,
        actionFunction: (() -> Unit)? = null,
        cancelFunction: (() -> Unit)? = null
) : WaveAlertDialog(context) {

    init {
        // For message "M" and two permissions, the text becomes "M", then a blank line, then one
        // "- NAME" line per permission with the display name in upper case.
        var fullMessage = "$message\n"

        permissions.forEach { permission ->
            fullMessage += "\n- ${Permission.getDisplayName(permission).toUpperCase()}"
        }

        val alertEvent = AlertEvent(context.getString(R.string.permissions_required_title), fullMessage)

        val args = AlertDialogArgs(
                alertEvent,
                AlertDialogButton(context.getString(R.string.open_settings_title),
                        View.OnClickListener {
                            // The optional action runs before the inherited dialog is dismissed;
                            // createDialog below sets dialog before any click can happen.
                            actionFunction?.invoke()
                            dialog.dismiss()
                        }),
                if (isCancelable) AlertDialogButton(context.getString(R.string.close_title),
                        View.OnClickListener {
                            cancelFunction?.invoke()
                            dialog.dismiss()
                        })
                else null)

        this.createDialog(args)
    }

}
