/*
 * Click handler that dismisses the given dialog, whichever view was clicked.
 */
package ui

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog and does nothing else.
 */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
