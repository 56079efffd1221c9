/*
 * Handles taps on one video row, given the video, its adapter and the position it was bound at.
 */
package app.videolist

import android.view.View
import app.transfer.model.VideoModel

/**
 * Click on a video row. Kind 6 toggles the row: the flag flips, the row is redrawn, then the
 * adapter's handler gets the video with its new state.
 */
class ItemClickListener(
    private val video: VideoModel,
    private val adapter: VideoAdapter,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind but 6 leaves the tap without effect.
        when (kind) {
            6 -> {
                video.itemChecked = !video.itemChecked
                // Uses the position given at construction, so the listener must be rebuilt when
                // the row is rebound.
                adapter.notifyItemChanged(position)
                adapter.onItemClick(video)
            }
        }
    }
}
