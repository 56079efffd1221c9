/*
 * Tells DiffUtil two files are the same item when names match, and have the same contents when
 * paths match.
 */
package app.deepscan.ui

import androidx.recyclerview.widget.DiffUtil
import java.io.File

class FileDiffCallback : DiffUtil.ItemCallback<File>() {
    override fun areItemsTheSame(item1: File, item2: File): Boolean = item1.name == item2.name
    override fun areContentsTheSame(item1: File, item2: File): Boolean = item1.path == item2.path
}
