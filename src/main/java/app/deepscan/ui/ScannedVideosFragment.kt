/*
 * Shows the deep scan's video results and keeps the shared ScanningViewModel in step with the
 * user's choices. onViewCreated builds a MediaListAdapter whose three callbacks write clickedFile
 * and selectedFiles, starts FetchScannedVideosCoroutine on the IO dispatcher, and registers
 * observers for scan completion, checked states and progress, all bound to viewLifecycleOwner.
 * viewModel is lateinit and read in onViewCreated, so it must be assigned before the view is
 * created.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.datatransfer.send.ButtonClickListener
import app.ui.RecyclerViewHelper
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ScannedMediaBinding

@AndroidEntryPoint
class ScannedVideosFragment : HiltScannedVideosFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any access outside that span sees null;
     * hence the ?. calls.
     */
    var binding: ScannedMediaBinding? = null
    lateinit var viewModel: ScanningViewModel

    var adapter: MediaListAdapter? = null

    companion object {
        const val EMPTY_COUNT = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScannedMediaBinding.inflate(layoutInflater, container)
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { fragmentActivity ->
            activity?.let { hostActivity ->
                adapter = MediaListAdapter(
                    hostActivity, getString(R.string.videos), {
                        // A tap on an item records its pair's first value as the clicked file.
                        viewModel.clickedFile.value = it.first
                    },
                    {
                        // Removes the item from the current list in place, then posts that same
                        // list to selectedFiles.
                        viewModel.selectedFiles.value?.remove(it.first)
                        viewModel.selectedFiles.postValue(viewModel.selectedFiles.value)
                    }, {
                        // Puts the pair into the same map in place and reposts it; when the map is
                        // null nothing is stored and null is posted.
                        viewModel.selectedFiles.value?.put(it.first, it.second)
                        viewModel.selectedFiles.postValue(viewModel.selectedFiles.value)
                    }
                )
                binding?.mediaList?.adapter = adapter
            }
            binding?.mediaList?.let { RecyclerViewHelper.setup(it, false, 4, fragmentActivity) }
            // The adapter is set again after RecyclerViewHelper.setup has configured the list.
            binding?.mediaList?.adapter = adapter
        }

        // lifecycleScope follows the fragment, not its view, so this fetch can keep running after
        // onDestroyView.
        lifecycleScope.launch(Dispatchers.IO) {
            FetchScannedVideosCoroutine(this@ScannedVideosFragment).run()
        }

        activity?.let {
            // These observers are bound to viewLifecycleOwner, so they go with the view.
            viewModel.isScanCompleted.observe(viewLifecycleOwner, Observer(ScanResultsVisibilityObserver(this)))
            // ScanErrorHandler3 posts four true values to checkedStates, which reach
            // VideosSortedHandler here.
            viewModel.checkedStates.observe(viewLifecycleOwner, Observer(VideosSortedHandler(this)))
        }

        binding?.let { currentBinding ->
            currentBinding.selectAllCheckBox.setOnClickListener(ButtonClickListener(4, this, currentBinding))

            lifecycleScope.launch {
                viewModel.progressUpdate.observe(viewLifecycleOwner) {
                    // When the pair's first value, the percent, is 100, the selection and the
                    // select-all box are cleared.
                    if (it.first == 100) {
                        adapter?.clearSelection()
                        binding?.selectAllCheckBox?.setChecked(false)
                    }
                }
            }
        }
    }

    /** Run 500 ms after a sorted list is shown: scrolls it back to its first item. */
    fun scrollToTop() {
        binding?.mediaList?.scrollToPosition(0)
    }
}
