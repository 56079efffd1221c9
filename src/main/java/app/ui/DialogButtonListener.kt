/*
 * A click listener for dialog buttons, built with the action to run and the dialog to close.
 */
package app.ui

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog, then runs the button's action (kind 2 retry, kind 3 cancel).
 */
class DialogButtonListener(
    private val action: () -> Unit,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismissal comes first, so the dialog is already closing when the action runs.
        dialog.dismiss()
        action()
    }
}
