/*
 * Closes the given dialog and clears the selected files. Once restoredCount reaches three, the
 * dialog is closed through an interstitial ad and ClearResultsAction instead.
 */
package app.deepscan.ui

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.AdManager
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import java.util.HashMap

class BackupDoneClick(
    private val fragment: ScanningFragment,
    private val activity: FragmentActivity,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        // From three recoveries on, closing goes through the interstitial's callback, which also
        // resets restoredCount; below three the count is kept.
        if (fragment.viewModel.restoredCount >= 3) {
            AdManager.showInterstitial(
                activity, fragment.lifecycleScope,
                ClearResultsAction(dialog, fragment)
            )
        } else {
            dialog.dismiss()
            // A fresh empty HashMap replaces the selection instead of the old map being cleared in
            // place. postValue delivers it to observers on the main thread.
            fragment.viewModel.selectedFiles.postValue(HashMap())
        }
    }
}
