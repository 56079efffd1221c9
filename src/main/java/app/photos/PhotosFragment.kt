/*
 * Shows the recovered photo list and its selection controls. onCreateView hides a layout in the
 * host activity and inflates the binding. onViewCreated then observes the image LiveData. A null
 * or empty list shows the no-data animation and text and hides the list and select-all controls. A
 * non-empty list shows them and installs a new ImageAdapter that is wired to ItemClickHandler.
 * Tapping dataSelect passes the current list to SelectAllHandler. The handlers reach binding, both
 * view models and imageAdapter through this fragment.
 */
package app.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import ui.binding.FragmentPhotosBinding
import app.ui.UiUtils

class PhotosFragment : HiltPhotosFragment() {

    companion object {
        const val defaultPosition = 0
    }

    /**
     * It is assigned in onCreateView; the observer and the handlers all read it afterwards.
     */
    lateinit var binding: FragmentPhotosBinding
    /**
     * Both view models are lateinit and must be assigned before onViewCreated runs, or the first
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var backupDataViewModel: BackupDataViewModel
    lateinit var dataViewModel: DataViewModel
    /**
     * It is assigned only when a non-empty list arrives and replaced on each one; SelectAllHandler
     * reads it.
     */
    lateinit var imageAdapter: ImageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (activity as PermissionActivity?)?.mainDrawerBinding?.contentBinding?.rootLayout?.let { UiUtils.hideView(it) }

        // The view is not attached here; the fragment manager attaches the returned root.
        binding = FragmentPhotosBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no host activity, no observer is registered.
        activity?.let {
            // The observer is tied to the view's lifecycle, so it goes with the view.
            backupDataViewModel.imagesLiveData.observe(viewLifecycleOwner) { maps ->
                if (maps.isNullOrEmpty()) {
                    binding.lottieNoData.visibility = View.VISIBLE
                    binding.lottieNoData.playAnimation()
                    binding.rvImage.visibility = View.GONE
                    binding.txtSelectAll.visibility = View.GONE
                    binding.dataSelect.visibility = View.GONE
                    binding.tvNoDataFound.visibility = View.VISIBLE
                } else {
                    val num = defaultPosition
                    // A list after an empty one shows again in place of the no-data views.
                    binding.lottieNoData.visibility = View.GONE
                    binding.rvImage.visibility = View.VISIBLE
                    binding.txtSelectAll.visibility = View.VISIBLE
                    binding.dataSelect.visibility = View.VISIBLE
                    binding.tvNoDataFound.visibility = View.GONE
                    val list = maps
                    activity?.let { fragmentActivity ->
                        imageAdapter = ImageAdapter(list, fragmentActivity, ItemClickHandler(this))
                        binding.rvImage.adapter = imageAdapter
                        val diffCallback = ImageAdapter.ImageDiffCallback(imageAdapter.images, maps)
                        val diffResult = DiffUtil.calculateDiff(diffCallback)
                        imageAdapter.images = maps
                        diffResult.dispatchUpdatesTo(imageAdapter)
                    }
                }
            }
        }

        binding.dataSelect.setOnClickListener {
            // The list is read at click time, so it can be null; SelectAllHandler accepts that.
            SelectAllHandler(this).invoke(backupDataViewModel.imagesLiveData.value)
        }
    }
}
