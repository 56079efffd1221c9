/*
 * Shows a list of files held by an AsyncListDiffer in one of two row layouts, picked by the
 * category string, and tracks a selection keyed by file path. The category fixes the view type for
 * every row. Documents and audios get a list row with name, localized date and size. Images,
 * videos and any other category get a circular Glide thumbnail. Each bind sets the checkbox from
 * selectedFiles and wires taps. A row tap reports the file and its position through onFileClick.
 * An overlay tap goes through checkSelection, which updates the map and reports through the
 * selection callbacks.
 */
package app.deepscan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.ui.UiUtils
import coil.load
import dates.getMonthName
import com.bumptech.glide.Glide
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.FileItemBinding
import ui.binding.FolderItemBinding
import java.io.File
import java.text.SimpleDateFormat

/**
 * onFileClick receives the file with the holder's adapter position; both selection callbacks
 * receive a (path, file) pair, the same path used as the key in selectedFiles.
 */
class MediaListAdapter(
    private val context: FragmentActivity,
    private val category: String,
    @JvmField val onFileClick: (Pair<File, Int>) -> Unit,
    @JvmField val onFileDeselected: (Pair<String, File>) -> Unit,
    @JvmField val onFileSelected: (Pair<String, File>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Selected files keyed by their path
    @JvmField
    val selectedFiles = hashMapOf<String, File>()

    /**
     * Read only while binding, to show or hide each row's selection overlay, so a caller that
     * flips it must notify the adapter before rows already on screen change.
     */
    var selectionMode: Boolean = false


    inner class FileListViewHolder(val binding: FileItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class MediaItemViewHolder(val binding: FolderItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    // AsyncListDiffer to handle the list updates
    val differ = AsyncListDiffer(this, FileDiffCallback())

    // Select all items function
    fun selectAll() {
        /**
         * Adds every file in the differ's current list without invoking onFileSelected; a file
         * already selected is simply overwritten under the same path.
         */
        differ.currentList.forEach { file ->
            selectedFiles[file.path] = file  // Add file to selected list
        }
        notifyDataSetChanged()  // Notify adapter to refresh the view
    }

    // Clear selection function
    fun clearSelection() {
        // Like selectAll, this changes the map without the selection callbacks, and the full
        // rebind below unchecks each visible checkbox.
        selectedFiles.clear()  // Clear all selected files
        notifyDataSetChanged()  // Notify adapter to refresh the view
    }

    // ViewHolder creation based on view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes from documents and audios and 1 from everything else, per
        // getItemViewType; any other value ends in an exception carrying the localized invalid
        // text.
        return when (viewType) {
            0 -> FileListViewHolder(
                FileItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1 -> MediaItemViewHolder(
                FolderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException(parent.context.getString(R.string.invalid))
        }
    }

    // Return item count
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // Get view type based on the category
    override fun getItemViewType(position: Int): Int {
        // The position is ignored, and category is fixed at construction, so every row in one
        // adapter has the same type; a category matching none of the four strings also gets 1.
        return when (category) {
            context.getString(R.string.documents), context.getString(R.string.audios) -> 0
            context.getString(R.string.images), context.getString(R.string.videos) -> 1
            else -> 1
        }
    }

    // Bind ViewHolder data based on view type
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileListViewHolder -> {
                // Get current file from the list
                val item = differ.currentList[position]
                holder.binding.apply {

                    // Only audios and documents reach this holder, and the two branches differ
                    // only in the icon drawables they load.
                    if (category == context.getString(R.string.audios)) {
                        fileIcon.load(R.drawable.audio_image_background)
                        fileIconExtension.load(R.drawable.ic_audios_list_image)
                        tvFileNameList.text = item.name.toString()
                        // The date is formatted as day-month-year with hyphens and split into
                        // three parts. The middle two-digit month goes to getMonthName, and the
                        // row shows the day, the returned month name and the year joined by
                        // hyphens again.
                        val format = SimpleDateFormat("dd-MM-yyyy").format(item.lastModified())

                        val splitDate = format.split("-")
                        val monthInLanguage = getMonthName(context, splitDate[1])
                        val translatedFinalDate =
                            splitDate[0] + "-" + monthInLanguage + "-" + splitDate[2]
                        tvDateList.text = translatedFinalDate

                        tvSizeList.text = UiUtils.formatFileSize(item.length())

                    } else if (category == context.getString(R.string.documents)) {
                        fileIcon.load(R.drawable.docs_image_background)
                        fileIconExtension.load(R.drawable.ic_docs_list_image)
                        tvFileNameList.text = item.name
                        val format = SimpleDateFormat("dd-MM-yyyy").format(item.lastModified())
                        val splitDate = format.split("-")
                        val monthInLanguage = getMonthName(context, splitDate[1])
                        val translatedFinalDate =
                            splitDate[0] + "-" + monthInLanguage + "-" + splitDate[2]
                        tvDateList.text = translatedFinalDate
                        tvSizeList.text = UiUtils.formatFileSize(item.length())
                    }
                }

                // Show the selection overlay only while selection mode is active
                holder.binding.apply {
                    // Set on every bind because a recycled holder keeps whatever visibility the
                    // previous row left.
                    if (selectionMode) {
                        dataSelectView.visibility = View.VISIBLE
                    } else {
                        dataSelectView.visibility = View.GONE
                    }
                    cardView.setOnClickListener {
                        // adapterPosition is read when the tap happens, not at bind time, so it
                        // follows moves made after binding.
                        val fileData = Pair(item, holder.adapterPosition)
                        onFileClick(fileData)
                    }
                    // Restored from selectedFiles by path on every bind, since a recycled view may
                    // still show another file's checked state.
                    dataSelect.isChecked = selectedFiles.contains(item.path)
                    dataSelectView.setOnClickListener {
                        checkSelection(dataSelect, item)
                    }
                }
            }

            is MediaItemViewHolder -> {
                // Get current file from the list
                val item = differ.currentList[position]
                when (category) {
                    context.getString(R.string.videos) -> {
                        holder.binding.apply {
                            // Glide loads the file path into the circular icon and shows the
                            // launcher icon until it arrives; the name and size views are hidden
                            // and the music-note icon is shown.
                            Glide.with(context)
                                .load(item.path)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .circleCrop()
                                .into(imgIcon)
                            tvFileName.visibility = View.GONE
                            tvSize.visibility = View.GONE
                            fileName.visibility = View.GONE
                            icMusicNote.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        holder.binding.apply {
                            // Images and any other category use a different placeholder and never
                            // touch icMusicNote.
                            Glide.with(context)
                                .load(item.path)
                                .placeholder(R.drawable.ic_placeholder)
                                .circleCrop()
                                .into(imgIcon)
                            tvFileName.visibility = View.GONE
                            tvSize.visibility = View.GONE
                            fileName.visibility = View.GONE
                            tvFileName.text = item.name
                            tvSize.text = "Size: ${UiUtils.formatFileSize(item.length())}"
                        }
                    }
                }

                // Show the selection overlay only while selection mode is active
                holder.binding.apply {
                    if (selectionMode) {
                        dataSelectView.visibility = View.VISIBLE
                    } else {
                        dataSelectView.visibility = View.GONE
                    }
                    folderItem.setOnClickListener {
                        val fileData = Pair(item, holder.adapterPosition)
                        onFileClick(fileData)
                    }
                    dataSelect.isChecked = selectedFiles.contains(item.path)
                    dataSelectView.setOnClickListener {
                        checkSelection(dataSelect, item)
                    }
                }
            }
        }
    }

    // Toggles the selection state of a file and reports the change
    private fun checkSelection(checkBox: AppCompatCheckBox, item: File) {
        // The path is the key both for the map and for the pair sent to the callbacks. The
        // checkbox is flipped here directly, so the row updates without notifying the adapter.
        val entry = Pair(item.path, item)
        // Toggle: removing runs onFileDeselected and adding runs onFileSelected, each with the same
        // (path, file) pair.
        if (selectedFiles.contains(item.path)) {
            selectedFiles.remove(item.path)
            checkBox.isChecked = false
            onFileDeselected(entry)
        } else {
            selectedFiles[item.path] = item
            checkBox.isChecked = true
            onFileSelected(entry)
        }
    }

}
