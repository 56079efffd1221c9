/*
 * Shows the backup archives that were found and turns a tap on a row into a restore. setUpAdapter
 * swaps the empty view for the list, waits 200 ms, then attaches an adapter whose tap handler does
 * the work. A tap logs an event and stores the chosen archive path and its parent folder on the
 * fragment. It then opens a dialog that cannot be cancelled and starts extraction off the main
 * thread. Finally it calls fragmentErrorSafe, which sets the dialog text, observes the view
 * model's selectedFile and wires the dialog buttons.
 */
package app.backup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import app.analytics.logEvent
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import app.recover.ui.RecoveredFilesAdapter
import ui.binding.DataZipDialogBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun setUpAdapter(fragment: MainBackUpAndRestoreFragment, videos: List<File>) {
    fragment.listBinding?.emptyAnimation?.visibility = View.GONE
    fragment.listBinding?.listView?.visibility = View.VISIBLE
    // Suspends, so callers must run this inside a coroutine; the list becomes visible 200 ms
    // before its adapter is set.
    delay(200)
    // With no context, because the fragment is detached, no adapter is attached and the visible
    // list stays empty.
    fragment.context?.let { safeContext ->
        val recoveredFilesAdapter = RecoveredFilesAdapter(videos) { position ->
            val bundle = Bundle().apply {
                putString("button_pressed", "restore_file")
            }
            safeContext.logEvent("data_backup", bundle)
            fragment.selectedZipPath = videos[position].path
            // For example, "/sdcard/Backups/x.zip" gives "/sdcard/Backups"; a path with no parent
            // falls back to "".
            val parentFromFile = File(fragment.selectedZipPath).parent ?: ""
            val parentFile = File(parentFromFile)
            // RestoreProgressUpdater shows this folder as where the backup is extracted.
            fragment.destinationPath = parentFile.path
            fragment.dialog = Dialog(safeContext)
            fragment.dialogBinding = DataZipDialogBinding.inflate(fragment.layoutInflater)
            fragment.dialog?.setContentView(fragment.dialogBinding?.rootCard!!)
            fragment.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            fragment.dialog?.setCancelable(false)
            fragment.dialog?.show()
            // Extraction starts only if the dialog is showing, and receives the tapped position
            // and folder.
            if (fragment.dialog?.isShowing == true) {
                fragment.lifecycleScope.launch(Dispatchers.Default) {
                    extractZipFiles(fragment, videos, position, parentFile)
                }
            }
            // Runs right after extraction is launched, so the listeners attach while extraction
            // may already be running.
            fragmentErrorSafe(fragment)
        }
        fragment.listBinding?.listView?.adapter = recoveredFilesAdapter
        fragment.listBinding?.listView?.setHasFixedSize(true)
    }
}

/**
 * Any exception here is printed and swallowed, so the tap handler still returns normally.
 */
private fun fragmentErrorSafe(fragment: MainBackUpAndRestoreFragment) {
    try {
        fragment.dialogBinding?.recoverText?.text = fragment.getString(R.string.recover_your_data)
        // One observer per screen: the one added by an earlier tap is removed first.
        fragment.backupViewModel.selectedFile.removeObservers(fragment)
        fragment.backupViewModel.selectedFile.observe(
            fragment,
            Observer(RestoreProgressUpdater(fragment))
        )
        // Code 0 marks the cancel icon and code 1 the done button; the same listener type handles
        // both.
        fragment.dialogBinding?.cancelIcon?.setOnClickListener(
            BackUpRestoreDialogClickListener(fragment, 0)
        )
        fragment.dialogBinding?.doneButton?.setOnClickListener(
            BackUpRestoreDialogClickListener(fragment, 1)
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
