/*
 * Shows the videos held by BackupDataViewModel in a list, and switches to a no-data animation and
 * message when the list is null or empty. The view is inflated by hand, and each required child is
 * looked up before the binding is built. On each non-empty update, a new VideoAdapter is created
 * whose item callback is VideoSelectionToggle. Selection state lives in DataViewModel.items, which
 * the toggle classes edit through getDataViewModel. Both lateinit view models must be assigned
 * before onViewCreated runs, or reading them throws.
 */
package app.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.ClickActionListener
import app.ui.UiUtils
import com.airbnb.lottie.LottieAnimationView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import ui.binding.FragmentVideosBinding

class VideoListFragment : HiltVideoListFragment() {

    /**
     * data binding
     */
    lateinit var binding: FragmentVideosBinding

    /**
     * backup data view model
     */
    lateinit var backupDataViewModel: BackupDataViewModel

    /**
     * data view model
     */
    @get:JvmName("dataViewModelField")
    lateinit var dataViewModel: DataViewModel

    /**
     * returns the data view model
     */
    fun getDataViewModel(): DataViewModel {
        // The property's getter is renamed by @JvmName, so its JVM name does not clash with this
        // function; reading it before assignment throws UninitializedPropertyAccessException.
        return dataViewModel
    }

    /**
     * videos adapter
     */
    lateinit var videoAdapter: VideoAdapter

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * returns the [View] value
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The host is cast to PermissionActivity, which throws ClassCastException for any other
        // host; a null at any link of the chain skips hiding the drawer content's root layout.
        activity?.let {
            (it as PermissionActivity).mainDrawerBinding?.let {
                it.contentBinding?.rootLayout?.let { UiUtils.hideView(it) }
            }
        }
        // The fragment's own layoutInflater is used, not the parameter, and attachToRoot is false
        // because the fragment manager adds the returned view itself.
        val v = layoutInflater.inflate(R.layout.fragment_videos, container, false)
        // i always holds the ID currently being looked up, so when a lookup returns null the chain
        // falls through and the exception can name that ID.
        var i = R.id.dataSelect
        v.findViewById<CheckBox?>(i)?.let {
            i = R.id.lottie_no_data
            v.findViewById<LottieAnimationView?>(i)?.let { l ->
                i = R.id.rv_vieo
                v.findViewById<RecyclerView?>(i)?.let { r ->
                    i = R.id.tv_noDataFound
                    v.findViewById<TextView?>(i)?.let { t ->
                        i = R.id.txtSelectAll
                        v.findViewById<TextView?>(i)?.let { x ->
                            binding = FragmentVideosBinding(
                                v as ConstraintLayout,
                                it,
                                l,
                                r,
                                t,
                                x,
                            )

                            // Returns only when all five views are found; the root view is cast to
                            // ConstraintLayout for the binding.
                            return v
                        }
                    }
                }
            }
        }

        // Reached only when a lookup fails; i names the first missing view, for example the
        // RecyclerView if the check box and animation were found.
        throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(i)}")
    }

    /**
     * Executed after view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read once here and captured by the observer for all later updates.
        val viewBinding = binding
        activity?.let {
            // The view is the lifecycle owner, so updates stop with this fragment's view.
            backupDataViewModel.videosLiveData.observe(viewLifecycleOwner) {
                if (!it.isNullOrEmpty()) {
                    val int = DEFAULT_VALUE
                    // A list after an empty one shows again in place of the no-data views.
                    viewBinding.lottieNoData.visibility = View.GONE
                    viewBinding.rvVieo.visibility = View.VISIBLE
                    viewBinding.txtSelectAll.visibility = View.VISIBLE
                    viewBinding.dataSelect.visibility = View.VISIBLE
                    viewBinding.tvNoDataFound.visibility = View.GONE
                    // With no activity, no new adapter is made, and the existing one must already
                    // have been assigned.
                    activity?.let { a ->
                        videoAdapter = VideoAdapter(it, a, VideoSelectionToggle(this))
                    }
                    binding.rvVieo.adapter = videoAdapter
                    // When a new adapter was just built from `it`, this diff compares the list
                    // with itself and dispatches no changes; the new adapter set on the
                    // RecyclerView is what shows the update.
                    val diff = DiffUtil.calculateDiff(VideoAdapter.VideoDiffCallback(videoAdapter.videos, it))
                    videoAdapter.videos = it
                    diff.dispatchUpdatesTo(videoAdapter)
                } else {
                    // playAnimation restarts the animation each time an empty or null list
                    // arrives.
                    viewBinding.lottieNoData.visibility = View.VISIBLE
                    viewBinding.lottieNoData.playAnimation()
                    viewBinding.rvVieo.visibility = View.GONE
                    viewBinding.txtSelectAll.visibility = View.GONE
                    viewBinding.dataSelect.visibility = View.GONE
                    viewBinding.tvNoDataFound.visibility = View.VISIBLE
                }
            }
        }

        // Clicks on the select-all box go to ClickActionListener with this fragment and the int 5.
        viewBinding.dataSelect.setOnClickListener(ClickActionListener(this, 5))
    }
}
