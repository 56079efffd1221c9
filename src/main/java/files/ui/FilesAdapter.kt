/*
 * Shows document entries as selectable rows, each with the same document icon, its name, its
 * formatted size and a check icon. Tapping a row flips itemChecked on the model object itself, so
 * the selection lives in the shared list entries rather than in the adapter. The caller's callback
 * then receives that model. FileDiffCallback compares two lists by uri for identity and by
 * equality for contents, for DiffUtil use when filesList is replaced.
 */
package files.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model.DocumentModel
import coil.load
import com.velrania.video.recovery.recover.deleted.video.files.R
import app.ui.UiUtils
import ui.binding.MediaItemBinding

/**
 * filesList is mutable so the owner can swap in a new list before dispatching a diff; getItemCount
 * and binding read it directly.
 */
class FilesAdapter(
    var filesList: List<DocumentModel>,
    activity: FragmentActivity,
    private val clickListener: (DocumentModel) -> Unit
) : RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {

    inner class FileViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.rootCard)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context),parent))
    }
    override fun getItemCount() = filesList.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = filesList[position]
        holder.binding.fileIcon.load(R.drawable.ic_doc_backup)
        holder.binding.fileNameText.text = file.name
        holder.binding.sizeText.text = UiUtils.formatFileSize(file.size.toLong())
        // Both branches set the check image because a recycled holder would otherwise keep the
        // previous row's state.
        if (file.itemChecked) {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_data_select)
        } else {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_data_unselect)
        }
        holder.itemView.setOnClickListener {
            // Toggle the selection, refresh the row and report the item
            file.itemChecked = !file.itemChecked
            notifyItemChanged(position)
            // The callback runs after the flag has flipped, so it sees the new state;
            // FilesFragment's handler uses this to choose between adding and removing the entry.
            clickListener(file)
        }
    }

    class FileDiffCallback(
        private val oldList: List<DocumentModel>,
        private val newList: List<DocumentModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on DocumentModel's own equals, so what counts as changed content depends on
            // how that type defines equality.
            return oldList[oldItemPosition] == newList[newItemPosition] // Check for data equality
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two entries with the same uri are treated as one item, possibly moved, even if other
            // fields differ.
            return oldList[oldItemPosition].uri == newList[newItemPosition].uri // Check for unique ID
        }
    }
}
