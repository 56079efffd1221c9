/*
 * Click handler for a dialog's exit action. Dismissal comes first, so the dialog is already closed
 * when onExit runs.
 */
package ui

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog, then runs the exit action.
 */
class ExitClickListener(
    private val dialog: Dialog,
    private val onExit: () -> Unit,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        onExit()
    }
}
