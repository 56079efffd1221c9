/*
 * Unpacks one archive from a list into a destination folder and posts its progress, in whole
 * percent, to the fragment's view model. It then updates the restore dialog on the main thread. A
 * single Result variable carries the outcome from the extraction phase to the UI phase: Idle means
 * success and Failure holds the exception. On success, the dialog is dismissed inside the callback
 * given to the interstitial call. On failure, the done button is reset at once.
 */
package app.backup

import ads.AdManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.Result
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlin.math.roundToInt

suspend fun extractZipFiles(
    mainBackUpAndRestoreFragment: MainBackUpAndRestoreFragment,
    zipFiles: List<File>,
    currentIndex: Int,
    destinationFolder: File
) {
    // An out-of-range index throws here, before the try block, so the dialog shows no outcome.
    val zipFile = zipFiles[currentIndex]
    // The dialog belongs to the main thread, while the extraction runs on the Default dispatcher.
    withContext(Dispatchers.Main) {
        mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.text = mainBackUpAndRestoreFragment.getString(R.string.recovering)
    }

    // Idle stands for success when checked below; only a rejected entry or an exception replaces
    // it with Failure.
    var successOrFailure: Result = Result.Idle

    var fis: FileInputStream? = null
    try {
        fis = FileInputStream(zipFile)
        val zis = ZipInputStream(fis)

        var entry = zis.nextEntry
        // Progress divides the uncompressed bytes written by this compressed file length, so the
        // ratio can pass 100 and is clamped below.
        val totalSize = zipFile.length()
        var processedBytes = 0L
        // Starts at -1 so that the first computed value is always posted, even when it is 0.
        var lastProgress = -1

        while (entry != null) {
            val entryFile = File(destinationFolder, entry.name)

            // Reject entries that would be written outside the destination folder
            if (!entryFile.canonicalPath.startsWith(destinationFolder.canonicalPath + File.separator)) {
                successOrFailure = Result.Failure(Exception(mainBackUpAndRestoreFragment.getString(R.string.securityexception)))
                break
            }

            if (entry.isDirectory) {
                entryFile.mkdirs()
            } else {
                FileOutputStream(entryFile).use { fos ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    // read returns -1 at the end of the current entry, which ends only this file's
                    // loop; nextEntry then moves on to the next entry.
                    while (zis.read(buffer).also { bytesRead = it } > 0) {
                        fos.write(buffer, 0, bytesRead)
                        processedBytes += bytesRead

                        // For example, 512 KB written from a 1024 KB archive gives 50.0, and 1536
                        // KB gives 150.0, which is clamped to 100.
                        var progress = (processedBytes.toDouble() / totalSize.toDouble()) * 100.0
                        if (progress > 100.0) progress = 100.0

                        val roundedProgress = progress.roundToInt()
                        // Progress never decreases, so posting only on a change sends at most 101
                        // updates per archive.
                        if (roundedProgress != lastProgress) {
                            mainBackUpAndRestoreFragment.backupViewModel.postSelectedFile(roundedProgress, zipFile.name)
                            lastProgress = roundedProgress
                        }
                    }
                }
            }
            entry = zis.nextEntry
        }

        // After the break, entry still holds the rejected entry, so this block is skipped and the
        // Failure stays.
        if (entry == null) {
            zis.close()
            successOrFailure = Result.Idle
            // The archive's own length includes its headers, so the ratio can stop short of 100
            // for small entries; a finished extraction reports 100.
            if (lastProgress != 100) {
                mainBackUpAndRestoreFragment.backupViewModel.postSelectedFile(100, zipFile.name)
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        successOrFailure = Result.Failure(e)
    } finally {
        // Closes the archive also after a rejected entry or a failure.
        fis?.close()
    }

    withContext(Dispatchers.Main) {
        if (successOrFailure is Result.Idle) {
            // SUCCESS
            mainBackUpAndRestoreFragment.dialogBinding?.cancelIcon?.visibility = View.INVISIBLE

            val activity = mainBackUpAndRestoreFragment.activity

            // If the fragment has no activity, the success path does nothing beyond hiding the
            // cancel icon.
            activity?.let { act ->
                AdManager.showInterstitial(act, mainBackUpAndRestoreFragment.lifecycleScope) {
                    mainBackUpAndRestoreFragment.dialog?.dismiss()

                    // The cast requires the host to be a PermissionActivity; any other host throws
                    // ClassCastException here.
                    val drawerBinding = (act as PermissionActivity).mainDrawerBinding
                    drawerBinding?.navDrawer?.let { drawer ->
                        UiUtils.showSnackbar(drawer, mainBackUpAndRestoreFragment.getString(R.string.data_extract_successfully))
                    }

                    mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.text = mainBackUpAndRestoreFragment.getString(R.string._done)
                    mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.isEnabled = true
                    // The listener is built with 3 here and with 2 on the failure path, so a click
                    // on the done button is handled differently for each outcome.
                    mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.setOnClickListener(
                        BackUpRestoreDialogClickListener(mainBackUpAndRestoreFragment, 3)
                    )
                }
            }

        } else if (successOrFailure is Result.Failure) {
            // FAILURE
            val activity = mainBackUpAndRestoreFragment.activity
            activity?.let { act ->
                val drawerBinding = (act as PermissionActivity).mainDrawerBinding
                drawerBinding?.navDrawer?.let { drawer ->
                    UiUtils.showSnackbar(drawer, mainBackUpAndRestoreFragment.getString(R.string.data_extract_failed))
                }
            }

            // Unlike on success, the button is reset right away, and the dialog stays open.
            mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.text = mainBackUpAndRestoreFragment.getString(R.string._done)
            mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.isEnabled = true
            mainBackUpAndRestoreFragment.dialogBinding?.doneButton?.setOnClickListener(
                BackUpRestoreDialogClickListener(mainBackUpAndRestoreFragment, 2)
            )
        }
    }
}
