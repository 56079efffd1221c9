/*
 * Shows a list of files in a RecyclerView, one card per file with its cleaned-up name, formatted
 * size and path. Each view holder is built by looking up the required children of the inflated
 * card in turn, and creation throws naming the first one missing. Binding reads the mutable files
 * list by position, and tapping an item's cbDataRestoreItem image passes that position to the
 * callback given at construction.
 */
package app.recover.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ui.binding.RecoveredItemBinding
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.google.android.material.imageview.ShapeableImageView
import app.ui.UiUtils
import util.ViewBindings
import java.io.File
import java.util.regex.Pattern

class RecoveredFilesAdapter(historyList: List<File>, val itemClickListener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both getItemCount and onBindViewHolder read this list; reassigning it issues no adapter
     * notification by itself.
     */
    var files: List<File> = historyList

    override fun getItemCount(): Int {
        return files.size
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recover_item, parent, false)
        // Id of the child being looked up, named in the exception when it is missing
        var missingId = R.id.cbDataRestoreItem
        val cbDataRestoreItem = ViewBindings.findChildViewById(R.id.cbDataRestoreItem, view) as ImageView?
        if (cbDataRestoreItem != null) {
            missingId = R.id.fileIcon
            // fileIcon and layoutMediaDetail are only checked for presence; the binding keeps
            // neither.
            if ((ViewBindings.findChildViewById(R.id.fileIcon, view) as ShapeableImageView?) != null) {
                missingId = R.id.fileNameTv
                val fileNameTv = ViewBindings.findChildViewById(R.id.fileNameTv, view) as TextView?
                if (fileNameTv != null) {
                    missingId = R.id.filePathTv
                    val filePathTv = ViewBindings.findChildViewById(R.id.filePathTv, view) as TextView?
                    if (filePathTv != null) {
                        missingId = R.id.layoutMediaDetail
                        if ((ViewBindings.findChildViewById(R.id.layoutMediaDetail, view) as LinearLayout?) != null) {
                            // The inflated root itself must be a CardView or this cast throws
                            // ClassCastException.
                            val root = view as CardView
                            missingId = R.id.sizeTextView
                            val sizeTextView = ViewBindings.findChildViewById(R.id.sizeTextView, view) as TextView?
                            if (sizeTextView != null) {
                                return RecoveredViewHolder(
                                    RecoveredItemBinding(root, cbDataRestoreItem, fileNameTv, filePathTv, sizeTextView)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so missingId holds the id of the first
        // missing child.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as RecoveredViewHolder
        val file = files[position]
        val recoverFile = File(file.absolutePath)
        holder.binding.run {
            // Drop the "$_DVR_" prefix and the "_" + 13-digit time suffix with the ".zip" after it
            this.fileNameTv.text = recoverFile.name.let {
                // Example: "$_DVR_clip.mp4_1234567890123.zip" becomes "clip.mp4_1234567890123.zip"
                // here, then the regex removes "_1234567890123.zip", leaving "clip.mp4".
                if (it.startsWith("\$_DVR_", ignoreCase = true)) {
                    it.substring(6)
                } else {
                    it
                }
            }.replace(Pattern.compile("_\\d{13}(\\.zip)?$").toRegex(), "")
            // length() reads the size on disk at bind time, and gives 0 for a file that no longer
            // exists.
            this.sizeTextView.text = UiUtils.formatFileSize(recoverFile.length())
            this.filePathTv.text = file.path
            // The lambda keeps the position from this bind, so it reports that index until the row
            // is bound again.
            this.cbDataRestoreItem.setOnClickListener { itemClickListener(position) }
        }
    }

    inner class RecoveredViewHolder(val binding: RecoveredItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
