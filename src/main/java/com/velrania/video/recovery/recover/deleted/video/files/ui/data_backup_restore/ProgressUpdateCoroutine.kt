/*
 * Mirrors a progress value into the fragment's selected-file label. Any nonzero value, null
 * included, is shown as text; zero hides the label.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore

import app.ui.UiUtils

suspend fun ProgressUpdateCoroutine(progress: Int?, fragment: MainDataLoadFragment) {
    if (progress != 0) {
        fragment.binding?.tvTotalSelectedFile?.let { UiUtils.showView(it) }
        fragment.binding?.tvTotalSelectedFile?.text =
            progress.toString()
    } else fragment.binding?.tvTotalSelectedFile?.let { UiUtils.hideView(it) }
}
