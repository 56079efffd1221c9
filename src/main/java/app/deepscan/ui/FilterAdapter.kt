/*
 * Lists Filter items as a name with a checkbox, with the rows held by an AsyncListDiffer. Each row
 * click is debounced and goes to a FilterItemClickHandler. That handler flips the item's selection
 * and reports the item and its position to the FilterSelectionHandler passed in as onItemClick,
 * which resubmits the list to this adapter.
 */
package app.deepscan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.ui.setDebouncedClickListener
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.SelectableItemBinding

internal class FilterAdapter(
    activity: FragmentActivity?,
    val onItemClick: FilterSelectionHandler
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    inner class FilterViewHolder(val binding: SelectableItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    val differ = AsyncListDiffer(this, MediaDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = differ.currentList[position]
        val binding = holder.binding

        binding.nameText.text = item.name
        binding.checkBox.isChecked = item.isSelected

        // The handler keeps the position from bind time, so an item that moves without being
        // rebound reports its old index.
        binding.itemLayout.setDebouncedClickListener(
            FilterItemClickHandler(item, binding, this, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filters_item, parent, false)
        return FilterViewHolder(SelectableItemBinding.bind(view))
    }
}
