/*
 * Decides for a ListAdapter whether two ItemCountModel entries match. Both methods compare the
 * same four fields, so when any of count, size, image or name changes, the row is treated as
 * removed and reinserted rather than updated in place.
 */
package app.backup

import app.transfer.model.ItemCountModel
import androidx.recyclerview.widget.DiffUtil

class BackupItemDiffCallback : DiffUtil.ItemCallback<ItemCountModel>() {
    override fun areItemsTheSame(oldItem: ItemCountModel, newItem: ItemCountModel): Boolean {
        return oldItem.itemCount == newItem.itemCount && oldItem.totalItemsSize == newItem.totalItemsSize &&
                oldItem.imageRes == newItem.imageRes && oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: ItemCountModel, newItem: ItemCountModel): Boolean {
        return oldItem.itemCount == newItem.itemCount && oldItem.totalItemsSize == newItem.totalItemsSize &&
                oldItem.imageRes == newItem.imageRes && oldItem.name == newItem.name
    }
}
