/*
 * Shows the images found by the deep scan in a grid, sharing ScanningViewModel with the other scan
 * pages. onViewCreated builds a MediaListAdapter whose callbacks write clicked and selected files
 * back into the view model. It starts FetchScannedImagesContinuation on the IO dispatcher and
 * observes isScanCompleted, checkedStates and progressUpdate on the view lifecycle. Selection
 * lives in the view model's selectedFiles map, which the callbacks edit in place and re-post. When
 * progress reaches 100, the adapter's selection and the select-all box are cleared.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.datatransfer.send.ButtonClickListener
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.RecyclerViewHelper
import ui.binding.ScannedMediaBinding
import java.io.File

/**
 * The binding exists only between onCreateView and onDestroyView. Code running outside that window
 * reaches views through binding?. and skips them when it is null.
 */
class ScannedImagesFragment : HiltScannedImagesFragment() {
    var binding: ScannedMediaBinding? = null
    /**
     * Not assigned in this class; any read before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ScanningViewModel
    /**
     * Stays null when onViewCreated runs without an activity.
     */
    var adapter: MediaListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val inflate = ScannedMediaBinding.inflate(layoutInflater, container)
        binding = inflate
        return inflate.rootLayout
    }

    override fun onDestroyView() {
        // Cleared so that late observers and coroutines stop touching views after they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built only while attached to an activity. Otherwise adapter stays null
        // and every adapter?. call below is skipped.
        activity?.let { activity ->
            adapter = MediaListAdapter(activity,
                getString(R.string.images),
                { pair: Pair<File, Int> ->
                    viewModel.clickedFile.value = pair.first
                },
                { pair: Pair<String, File> ->
                    val mutableMap: HashMap<String, File>? = viewModel.selectedFiles
                        .value
                    // The map is changed in place and then re-posted so observers see the change.
                    // A null map is posted as null.
                    if (mutableMap != null) mutableMap.remove(pair.first)
                    // postValue delivers on the main thread later, so several quick changes may
                    // reach observers as one update carrying the latest map.
                    viewModel.selectedFiles.postValue(mutableMap)
                },
                { pair: Pair<String, File> ->
                    val mutableMap: HashMap<String, File>? = viewModel.selectedFiles.value
                    // Re-adding uses the pair's first value as the key, mirroring the removal
                    // above.
                    if (mutableMap != null) mutableMap[pair.first] = pair.second
                    // Selecting a key that is already present replaces its File, so the map holds
                    // at most one entry per key.
                    viewModel.selectedFiles.postValue(mutableMap)
                }
            )
            binding?.mediaList?.let {
                RecyclerViewHelper.setup(it, false, 4, activity)
            }
            binding?.mediaList?.setAdapter(adapter)
        }
        // Loading runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { FetchScannedImagesContinuation(this@ScannedImagesFragment).fetchScannedImages() }
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and a recreated view registers fresh ones.
        activity?.let { fragmentActivity ->
            viewModel.isScanCompleted.observe(
                viewLifecycleOwner
            ) { aBoolean ->
                if (aBoolean!!) {
                    // With no images, select-all is hidden and the no-data animation and text are
                    // shown. Otherwise the list is shown in selection mode.
                    if (viewModel.imageFiles.isEmpty()) {
                        binding?.selectAllCheckBox?.setVisibility(View.GONE)
                        binding?.noDataAnimation?.setVisibility(View.VISIBLE)
                        binding?.noDataAnimation?.playAnimation()
                        binding?.noDataText?.setVisibility(View.VISIBLE)
                    } else {
                        binding?.selectAllCheckBox?.setVisibility(View.VISIBLE)
                        // The view model's own list is submitted; selectionMode is set and
                        // notifyDataSetChanged forces every row to redraw with it.
                        adapter?.differ?.submitList(viewModel.imageFiles)
                        adapter?.selectionMode = true
                        adapter?.notifyDataSetChanged()
                    }
                }
                // Each isScanCompleted emission replaces this view's checkedStates observer.
                val filterChangeHandler = FilterChangeHandler(this)
                // This sits outside the if, so a false emission also re-registers the observer.
                viewModel.checkedStates.removeObservers(viewLifecycleOwner)
                viewModel.checkedStates.observe(
                    viewLifecycleOwner
                ) { list: List<Boolean> ->
                    filterChangeHandler.invoke(list)
                }
            }
        }
        // Normally non-null here, since onCreateView has just set it; if it is null, the
        // select-all listener and the progress observer are not set.
        binding?.let { scannedMediaBinding ->
            scannedMediaBinding.selectAllCheckBox.setOnClickListener(
                ButtonClickListener(3, this, scannedMediaBinding)
            )
            // lifecycleScope runs on the main dispatcher by default, which observe requires.
            lifecycleScope.launch {
                viewModel.progressUpdate
                    .observe(viewLifecycleOwner) { pair ->
                        if (pair.first == 100) {
                            // A progress first value of 100 clears the adapter's selection and
                            // unchecks select-all; other values change nothing.
                            adapter?.clearSelection()
                            binding?.selectAllCheckBox?.isChecked = false
                        }
                    }
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
