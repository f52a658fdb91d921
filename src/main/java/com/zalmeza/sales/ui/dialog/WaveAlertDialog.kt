/*
 * Wraps an AppCompat AlertDialog built from AlertDialogArgs, so title, message, custom view,
 * colours and button handlers come from one object. createDialog must run before show, dismiss or
 * any query, because dialog and args are late-initialized. The secondary constructor calls it at
 * once, and subclasses call it from their init blocks. Buttons are bound in the show listener
 * because AlertDialog returns its buttons only once it is shown.
 */
package com.zalmeza.sales.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.zalmeza.sales.R

open class WaveAlertDialog(protected val context: Context) {

    protected lateinit var dialog: AlertDialog
    /**
     * Assigned only in the show listener, so reading it before the first show fails.
     */
    protected lateinit var positiveButton: Button
    /**
     * Stays null when the args have no negative button or none is found.
     */
    protected var negativeButton: Button? = null
    protected lateinit var args: AlertDialogArgs

    constructor(context: Context, args: AlertDialogArgs) : this(context) {
        createDialog(args)
    }

    protected fun createDialog(args: AlertDialogArgs): AlertDialog {
        this.args = args

        val builder = AlertDialog.Builder(context, R.style.AlertDialog)

        // The builder listeners are null; the real handlers are attached to the button views after
        // show.
        builder.setPositiveButton(args.positiveButton.text, null)

        if (args.negativeButton != null) {
            builder.setNegativeButton(args.negativeButton?.text, null)
        }

        // A null or empty title or message is left off, so the dialog shows no empty header or
        // body.
        args.alertEvent.title?.let {
            if (it.isNotEmpty()) {
                builder.setTitle(args.alertEvent.title)
            }
        }
        args.alertEvent.message?.let {
            if (it.isNotEmpty()) {
                builder.setMessage(args.alertEvent.message)
            }
        }

        dialog = builder.create()
        // A listener set on the button view replaces AlertDialog's default click handling, which
        // lets a handler keep the dialog open; a positive button without a handler just calls
        // dismiss().
        dialog.setOnShowListener {
            positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(args.positiveButton.textColorId)
            if (args.positiveButton.onClickListener != null) {
                positiveButton.setOnClickListener(args.positiveButton.onClickListener)
            } else {
                positiveButton.setOnClickListener {
                    dismiss()
                }
            }
            args.negativeButton?.let {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let { n ->
                    if (it.onClickListener != null) {
                        n.setOnClickListener(it.onClickListener)
                    }
                    n.setTextColor(it.textColorId)
                    negativeButton = n
                }
            }
        }
        // The custom view and background colour are applied to the created dialog before it is
        // first shown.
        args.view?.also { dialog.setView(it) }

        args.alertEvent.backgroundColor?.also {
            dialog.window?.setBackgroundDrawable(ColorDrawable(it))
        }

        return dialog
    }

    open fun show() {
        // Marks the event as shown so that isAlreadyVisible can report it for the same event.
        args.alertEvent.shown = true
        dialog.show()
    }

    open fun dismiss() {
        dialog.dismiss()
    }

    fun setCancelable(canCancel: Boolean) {
        dialog.setCancelable(canCancel)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }

    /**
     * True only when the given event equals the one this dialog was built with and show() has
     * marked it as shown.
     */
    fun isAlreadyVisible(event: AlertEvent): Boolean {
        return args.alertEvent == event && event.shown
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

}
