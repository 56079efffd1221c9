/*
 * Binds a list of video models to card rows. Each row loads its thumbnail from the video's URI
 * with Coil and shows the name, the formatted size and a check icon chosen by itemChecked. Taps go
 * to an ItemClickListener built from the video, the adapter, the position and a fixed int.
 * VideoDiffCallback lets a caller swap `videos` and dispatch row-level updates, matching rows by
 * URI.
 */
package app.videolist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import app.transfer.model.VideoModel
import app.ui.UiUtils
import ui.binding.MediaItemBinding

class VideoAdapter(
    var videos: List<VideoModel>,
    activity: FragmentActivity,
    val onItemClick: (VideoModel) -> Unit,
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    inner class VideoViewHolder(val binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.rootCard)

    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]

        val fileIcon = holder.binding.fileIcon
        val imageLoader = Coil.imageLoader(fileIcon.context)
        val request = ImageRequest.Builder(fileIcon.context).data(video.uri).target(fileIcon).build()
        // The load runs asynchronously and writes into fileIcon when it finishes, so binding does
        // not wait for the image.
        imageLoader.enqueue(request)
        holder.binding.fileNameText.text = video.videoName
        holder.binding.sizeText.text = UiUtils.formatFileSize(video.size.toLong())
        // Both branches set the icon, so a recycled holder never keeps the previous row's check
        // state.
        if (video.itemChecked) {
            holder.binding.checkIcon.setImageResource(com.velrania.video.recovery.recover.deleted.video.files.R.drawable.ic_data_select)
        } else {
            holder.binding.checkIcon.setImageResource(com.velrania.video.recovery.recover.deleted.video.files.R.drawable.ic_data_unselect)
        }
        // A new listener is made on each bind and captures the position as it was at bind time.
        holder.itemView.setOnClickListener(
            ItemClickListener(
                video,
                this,
                position,
                6,
            ),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder(
        binding = MediaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
        ),
    )

    class VideoDiffCallback(
        private val oldList: List<VideoModel>,
        private val newList: List<VideoModel>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        // Identity is the URI, so a video whose other fields change counts as the same row and is
        // updated in place rather than removed and inserted.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].uri == newList[newItemPosition].uri

        // Content change detection relies on VideoModel's own equals.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
