/*
 * Filter rows match by name, and a matched row is redrawn only when its selected flag differs.
 */
package app.deepscan.ui

import androidx.recyclerview.widget.DiffUtil
import app.transfer.model.Filter

internal class MediaDiffCallback : DiffUtil.ItemCallback<Filter>() {
    override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean {
        return oldItem.name == newItem.name
    }
}
