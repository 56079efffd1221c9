package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.datatransfer.send.ButtonClickListener
import app.ui.setupRecyclerView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ScannedMediaBinding

@AndroidEntryPoint
class ScannedVideosFragment : Hilt_ScannedVideosFragment() {

    /**
     * Nullable so the view can be released; it is only valid between onCreateView and
     * onDestroyView.
     */
    private var binding: ScannedMediaBinding? = null
    /**
     * Must be assigned before onViewCreated runs, or the first access in the callbacks and
     * observers throws.
     */
    lateinit var viewModel: ScanningViewModel

    private var adapter: MediaListAdapter? = null

    companion object {
        const val EMPTY_COUNT = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScannedMediaBinding.inflate(layoutInflater, container, false)
        // Cannot be null here because it was assigned on the line above.
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        // Dropped before super so this fragment keeps no reference to the destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { fragmentActivity ->
            activity?.let { hostActivity ->
                adapter = MediaListAdapter(
                    hostActivity, getString(R.string.videos), {
                        viewModel.currentFile.j(it.second)
                    },
                    {
                        // Removes the item from the current list in place, then passes that same
                        // list to foundFiles.k.
                        viewModel.foundFiles.value?.remove(it.second)
                        viewModel.foundFiles.k(viewModel.foundFiles.value)
                    }, FileOpenHandler(this)
                )
                binding?.mediaList?.adapter = adapter
            }
            binding?.mediaList?.setupRecyclerView(false, 4, fragmentActivity)
            binding?.mediaList?.adapter = adapter
        }

        // Bound to the fragment's lifecycleScope, not the view's, so it can outlive a destroyed
        // view.
        lifecycleScope.launch(Dispatchers.IO) {
            FetchScannedImagesCoroutine(this@ScannedVideosFragment).run()
        }

        activity?.let {
            // These observers are bound to the activity's lifecycle, not viewLifecycleOwner.
            viewModel.scanActive.observe(it, Observer(ScanResultsVisibilityObserver(this)))
            viewModel.checkedStates.observe(it, Observer(ListEmptyStateObserver(this)))
        }

        binding?.let { currentBinding ->
            currentBinding.selectAllCheckBox.setOnClickListener(ButtonClickListener(6, this, currentBinding))

            lifecycleScope.launch {
                // Uses viewLifecycleOwner, so this observer stops when the view is destroyed.
                viewModel.progressUpdate.observe(viewLifecycleOwner) {
                    val pair = it as Pair<*, *>
                    // When the pair's second value is 100, the selection and the select-all box
                    // are cleared.
                    if ((pair.second as Number).toInt() == 100) {
                        adapter?.clearSelection()
                        binding?.selectAllCheckBox?.setChecked(false)
                    }
                }
            }
        }
    }
}
