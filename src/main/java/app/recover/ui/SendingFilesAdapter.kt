/*
 * Lists files being transferred, showing each one's name, formatted size, an icon or thumbnail,
 * and its send progress. Progress comes from a map keyed by file URI that the caller swaps in
 * through updateProgress, which then redraws only the rows whose URI matches. Holders are built by
 * looking up each required child of the inflated card, and creation throws naming the first one
 * missing. Images load asynchronously through Coil, from the file URI for one category and from a
 * bundled drawable for the others.
 */
package app.recover.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.binding.SendingItemBinding
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.github.guilhe.views.CircularProgressView
import com.google.android.material.card.MaterialCardView
import coil.Coil
import coil.request.ImageRequest
import app.transfer.model.TransferFileModel
import app.ui.UiUtils
import util.ViewBindings

class SendingFilesAdapter(list: List<TransferFileModel>, progressByFileName: HashMap<String, Int>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<TransferFileModel> = list
    /**
     * Looked up by each item's mFileUri, not its name; a value of 100 or more counts as sent.
     */
    var progressByFileName: HashMap<String, Int>? = progressByFileName

    inner class SendingViewHolder(val binding: SendingItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the whole map, then notifies every row whose URI equals fileUri; a null fileUri
     * matches only items whose mFileUri is also null.
     */
    fun updateProgress(progressByFileName: HashMap<String, Int>?, fileUri: String?) {
        this.progressByFileName = progressByFileName
        /**
         * An IndexOutOfBoundsException raised while notifying is swallowed, leaving the remaining
         * rows unrefreshed.
         */
        try {
            items.forEachIndexed { index, item ->
                if (item.mFileUri == fileUri) {
                    notifyItemChanged(index)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Each position is its own view type, so RecyclerView does not reuse a holder from one
     * position at another.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_sending_files, parent, false)
        // Id of the child being looked up, named in the exception when it is missing
        var missingId = R.id.fileProgress
        val fileProgress = ViewBindings.findChildViewById(R.id.fileProgress, view) as CircularProgressView?
        if (fileProgress != null) {
            missingId = R.id.ivFileImage
            val ivFileImage = ViewBindings.findChildViewById(R.id.ivFileImage, view) as ImageView?
            if (ivFileImage != null) {
                missingId = R.id.ivSentTick
                val ivSentTick = ViewBindings.findChildViewById(R.id.ivSentTick, view) as ImageView?
                if (ivSentTick != null) {
                    missingId = R.id.tvFileName
                    val tvFileName = ViewBindings.findChildViewById(R.id.tvFileName, view) as TextView?
                    if (tvFileName != null) {
                        missingId = R.id.tvFileSize
                        val tvFileSize = ViewBindings.findChildViewById(R.id.tvFileSize, view) as TextView?
                        if (tvFileSize != null) {
                            // The card root must be a MaterialCardView or this cast throws
                            // ClassCastException.
                            val root = view as MaterialCardView
                            return SendingViewHolder(
                                SendingItemBinding(root, fileProgress, ivFileImage, ivSentTick, tvFileName, tvFileSize)
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SendingViewHolder
        val file = items[position]
        holder.binding.run {
            this.tvFileName.text = file.mFileName
            this.tvFileSize.text = UiUtils.formatFileSize(file.mFileSize)
            // With no map, or no entry for this URI, the tick and progress views keep whatever
            // visibility they already had.
            progressByFileName?.let { progresMap ->
                progresMap[file.mFileUri].let { progress ->
                    if (progress != null) {
                        // Example: 100 shows the tick and hides the ring with INVISIBLE so its
                        // space stays reserved; 40 hides the tick and sets the ring to 40.
                        if (progress >= 100) {
                            this.ivSentTick.visibility = View.VISIBLE
                            this.fileProgress.visibility = View.INVISIBLE
                        } else {
                            this.ivSentTick.visibility = View.GONE
                            this.fileProgress.visibility = View.VISIBLE
                            this.fileProgress.setProgress(progress.toFloat(), false, 1000)
                        }
                    }
                }
            }
            // Chosen by the ordinal of the file's category (its type - 1); an unknown category shows the
            // document icon
            val data: Any? = when (file.mMimeType - 1) {
                2 -> {
                    R.drawable.ic_app_backup
                }

                4 -> {
                    R.drawable.ic_doc_backup
                }

                1 -> {
                    R.drawable.ic_video_backup
                }

                3 -> {
                    R.drawable.ic_audio_backup
                }

                5 -> {
                    R.drawable.ic_contact_backup
                }

                0 -> {
                    file.mFileUri
                }

                else -> {
                    R.drawable.ic_doc_backup
                }
            }
            // The request is enqueued and fills ivFileImage when it completes, so binding does not
            // wait for the image.
            val imageView = this.ivFileImage
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(data)
            builder.target(imageView)
            imageLoader.enqueue(builder.build())
        }
    }
}
