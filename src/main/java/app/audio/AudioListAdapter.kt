/*
 * Shows audio models as rows in a RecyclerView. Each row gets a fixed audio icon loaded through
 * Coil, the name, the formatted size and a checked or unchecked icon. A tap on a row flips the
 * model's own itemChecked flag, redraws that row and passes the model to onItemClick.
 * AudioDiffCallback lets the owning screen compare an old list with a new one, so it can replace
 * audioList and then dispatch only the changed rows.
 */
package app.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import app.transfer.model.AudioModel
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.MediaItemBinding

/**
 * audioList is a var so the owner can swap in a new list before dispatching a diff. Selection
 * state is not kept by the adapter; it sits in each AudioModel's itemChecked flag.
 */
class AudioListAdapter(
    var audioList: List<AudioModel>,
    activity: FragmentActivity,
    val onItemClick: (AudioModel) -> Unit
) : RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>() {

    override fun getItemCount(): Int = audioList.size

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {

        val audio = audioList[position]
        holder.binding.apply {
            // Every row requests the same drawable, and Coil enqueues the load to fill fileIcon
            // asynchronously.
            val imageRequest = ImageRequest.Builder(fileIcon.context)
                .data(R.drawable.ic_audio_backup)
                .target(fileIcon)
                .build()
            val imageLoader = Coil.imageLoader(fileIcon.context)
            imageLoader.enqueue(imageRequest)
            fileNameText.text = audio.audioName
            sizeText.text = UiUtils.formatFileSize(audio.size.toLong())
            // The check icon is set again on every bind, so a recycled row never keeps the
            // previous item's selection look.
            if (audio.itemChecked) {
                checkIcon.setImageResource(R.drawable.ic_data_select)
            } else {
                checkIcon.setImageResource(R.drawable.ic_data_unselect)
            }
            rootCard.setOnClickListener {
                // The flag flips before onItemClick runs, so the handler sees the new state.
                audio.itemChecked = !audio.itemChecked
                // Rebinding this row redraws the check icon from the flag that was just flipped.
                notifyItemChanged(position)
                onItemClick(audio)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AudioViewHolder(binding)
    }

    /**
     * Compares two snapshots by index, so each list must stay unchanged while the diff is
     * calculated.
     */
    class AudioDiffCallback(val oldList: List<AudioModel>, val newList: List<AudioModel>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int  = oldList.size

        override fun getNewListSize(): Int  = newList.size

        /**
         * Items match by uri; contents match by full model equality.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].uri == newList[newItemPosition].uri
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

    }

    /**
     * The holder's root is rootCard, which is also the view that takes the row's tap.
     */
    inner class AudioViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.rootCard)
}
