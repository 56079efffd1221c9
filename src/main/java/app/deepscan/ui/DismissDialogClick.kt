/*
 * Click handler that closes the fragment's filter sheet, and does nothing when no sheet is set.
 */
package app.deepscan.ui

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment

internal class DismissDialogClick(private val fragment: ScanningFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.filterSheet?.dismiss()
    }
}
