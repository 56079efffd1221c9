/*
 * Click handler for restoring the captured file from the scanning screen: it closes the recovery
 * dialog, if any, and runs BackupProgressCoroutine for that file inside the fragment's
 * lifecycleScope.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import java.io.File
import kotlinx.coroutines.launch

internal class RestoreFileClick(
    private val fragment: ScanningFragment,
    private val file: File
) : (android.view.View) -> Unit {

    override fun invoke(view: android.view.View) {
        // The dialog closes first; the follow-up coroutine is cancelled if the fragment's
        // lifecycle ends.
        fragment.recoveryDialog?.dismiss()
        fragment.lifecycleScope.launch { BackupProgressCoroutine(fragment, file)(this) }
    }
}
