/*
 * Shows one row per ItemCountModel with an icon, a name, and a line of count and size. The list is
 * diffed by BackupItemDiffCallback, and each tap on a row is reported to the caller.
 */
package app.backup

import app.transfer.model.ItemCountModel
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.velrania.video.recovery.recover.deleted.video.files.R
import app.ui.UiUtils
import ui.binding.BackupItemBinding

class BackupItemsAdapter(
    private val context: Context,
    private val onItemSelected: (Pair<Int, Int>) -> Unit
) : ListAdapter<ItemCountModel, BackupItemsAdapter.ItemViewHolder>(BackupItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = BackupItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            imgIcon.load(item.imageRes)
            titleItem.text = item.name
            // Joins the count, the items string resource and the formatted size without adding any
            // separators here; for a count of 3, the text starts with 3 followed directly by that
            // string.
            txtItem.text = "${item.itemCount}${context.getString(R.string.items)}${
                UiUtils.formatFileSize(
                    item.totalItemsSize
                )
            }"
            root.setOnClickListener {
                // Sends the position this row was bound at, together with the item's count.
                onItemSelected(Pair(position, item.itemCount))
            }
        }
    }

    class ItemViewHolder(val binding: BackupItemBinding) : RecyclerView.ViewHolder(binding.root)
}
