/*
 * Shows restore progress in the fragment's dialog binding: the percent label and bar, the current
 * file name, and the destination path.
 */
package app.backup

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment

/**
 * Invoked with (percent, file name) pairs.
 */
class RestoreProgressUpdater(
    private val fragment: MainBackUpAndRestoreFragment
) : (Pair<Int, String>) -> Unit {

    override fun invoke(result: Pair<Int, String>) {
        // Updates that arrive after the fragment is detached or its binding is cleared are
        // dropped.
        fragment.activity ?: return
        val binding = fragment.dialogBinding ?: return
        val percent = result.first
        val file = result.second

        // For example, the pair (42, "a.jpg") gives the label 42% and the file text a.jpg.
        binding.percentageText.text = StringBuilder()
            .append(percent)
            .append("%")
            .toString()

        binding.zipText.text = file
        // percent is expected in 0..100, which the clamp in extractZipFiles provides.
        binding.progressIndicator.progress = percent
        // Rebuilt on every update from destinationPath as it stands at that moment, so a changed
        // path shows on the next update.
        binding.zipPathText.text =
            StringBuilder("Path: ")
                .append(fragment.destinationPath)
                .toString()
    }
}
