/*
 * Writes both storage sizes and a percentage into the fragment's binding, and does nothing when
 * the binding is null.
 */
package app.backup

import app.ui.UiUtils

suspend fun updateStorageInfo(
    fragment: MainBackupFragment,
    mediaSize: Long,
    totalStorage: Long,
    roundedPercentage: String
) {
    try {
        fragment.binding?.apply {
            mediaSizeText.text = UiUtils.formatFileSize(mediaSize)
            storageSizeText.text = UiUtils.formatFileSize(totalStorage)
            percentageText.text = "$roundedPercentage%"
            // If the string is not numeric, this throws after the three texts are already set, so
            // only the progress update is skipped.
            progressView.setProgress(roundedPercentage.toFloat(), true, 2000L)
        }
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
}
