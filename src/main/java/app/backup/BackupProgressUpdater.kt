/*
 * Writes each progress pair into the fragment's progress binding: the percent text and bar, the
 * current file name, and the total-items line.
 */
package app.backup

import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment

/**
 * Receives (percentage, file name) pairs from the backup progress updates.
 */
class BackupProgressUpdater(private val fragment: MainDataLoadFragment) : (Pair<Int, String>) -> Unit {
    override fun invoke(p1: Pair<Int, String>) {
        val percentage = p1.first
        val fileName = p1.second
        val binding = fragment.progressBinding
        // Updates are dropped while progressBinding is null. The percentage reaches the bar
        // unchanged, with no clamping here.
        binding?.let {
            binding.percentageText.text = "$percentage%"
            binding.zipText.text = fileName
            binding.progressIndicator.progress = percentage
            binding.zipPathText.text = fragment.getString(R.string.total_items, fragment.totalItemsText)
        }
    }
}
