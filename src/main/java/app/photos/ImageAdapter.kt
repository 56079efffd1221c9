/*
 * A RecyclerView adapter lists images as selectable rows. Each bind loads the thumbnail with Coil,
 * shows the name and formatted size, and picks the check icon from the model's itemChecked flag. A
 * tap flips that flag on the model object itself, redraws the row and then passes the model to
 * clickHandler, which sees the new state. ImageDiffCallback treats two entries as the same item
 * when their uri matches, and as unchanged when name, size and checked state also match.
 */
package app.photos

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.transfer.model.ImageModel
import coil.Coil
import coil.request.ImageRequest
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.MediaItemBinding

/**
 * images is a var so a new list can be swapped in; every read goes through it, so it must match
 * what the RecyclerView was last told.
 */
class ImageAdapter(
    var images: List<ImageModel>,
    activity: FragmentActivity,
    val clickHandler: (ImageModel) -> Unit
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {


    /**
     * The holder keeps the binding so bind can reach the row's views directly; rootCard is the
     * view the RecyclerView recycles.
     */
    inner class ImageViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.rootCard)

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = images[position]
        with(holder.binding) {
            // Builds an image request for the item's uri targeting the icon and enqueues it
            val imageLoader = Coil.imageLoader(fileIcon.context)
            val requestBuilder = ImageRequest.Builder(fileIcon.context)
            requestBuilder.data(item.uri)
            requestBuilder.target(fileIcon)
            imageLoader.enqueue(requestBuilder.build())
            fileNameText.text = item.imageName
            sizeText.text = UiUtils.formatFileSize(item.size.toLong())
            // Both branches set an icon, so a recycled row never keeps the previous item's check
            // state.
            if (item.itemChecked) checkIcon.setImageResource(R.drawable.ic_data_select) else checkIcon.setImageResource(R.drawable.ic_data_unselect)
            holder.itemView.setOnClickListener {
                // The flag lives on the model, so it outlives the row view and is read again on
                // the next bind.
                item.itemChecked = !item.itemChecked
                // The row is rebound so the check icon matches the flipped flag.
                notifyItemChanged(position)
                // The handler runs after the flip, so item.itemChecked already holds the new
                // selection state.
                clickHandler(item)
            }
        }
    }

    class ImageDiffCallback(
        private val oldItems: List<ImageModel>,
        private val newItems: List<ImageModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].uri == newItems[newItemPosition].uri // Compare by `uri`
        }

        /**
         * A change in itemChecked alone counts as a content change, so that row gets rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return oldItem.imageName == newItem.imageName && oldItem.size == newItem.size && oldItem.itemChecked == newItem.itemChecked // Compare other fields
        }

    }

}
