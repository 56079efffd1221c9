/*
 * Shows scanned audio files in a list whose adapter reports clicks, removals and additions through
 * small function objects that write into the shared ScanningViewModel. The view model is lateinit,
 * so it has to be set before onViewCreated reads it. Views are reached only through the nullable
 * binding, which is set in onCreateView and cleared in onDestroyView, so callbacks that arrive
 * later find null and do nothing. A select-all checkbox switches between selecting every item and
 * clearing the selection.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import androidx.lifecycle.lifecycleScope
import app.ui.RecyclerViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ScannedMediaBinding

class ScannedAudiosFragment : HiltScannedAudiosFragment() {

    lateinit var viewModel: ScanningViewModel
    var binding: ScannedMediaBinding? = null
    var adapter: MediaListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ScannedMediaBinding.inflate(layoutInflater, container).apply { binding = this }
        // Non-null here because the apply block has just stored the inflated binding.
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            adapter =
                MediaListAdapter(this, this@ScannedAudiosFragment.getString(R.string.audios), ListUpdateLambda(this@ScannedAudiosFragment), RemoveFileLambda(
                    this@ScannedAudiosFragment
                ), AddFileLambda(this@ScannedAudiosFragment)
            )
            binding?.mediaList?.let { RecyclerViewHelper.setup(it, true, 0, this) }
            binding?.mediaList?.adapter = adapter
        }

        // The fetch object is invoked on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            FetchScannedAudiosCoroutine(this@ScannedAudiosFragment)()
        }


        activity?.let { hostActivity ->
            viewModel.isScanCompleted.observe(viewLifecycleOwner) {
                if (it) {
                    ScanResultObserver(this, hostActivity).invoke(true)
                }
            }
        }
        binding?.let {
            it.selectAllCheckBox.setOnClickListener { _ ->
                if (adapter?.selectedFiles.isNullOrEmpty()) {
                    adapter?.selectAll()
                    viewModel.selectedFiles.value = viewModel.selectedFiles.value?.apply { putAll(adapter?.selectedFiles.orEmpty()) }
                } else {
                    it.selectAllCheckBox.isChecked = false
                    // Only this fragment's audio paths are removed, so other keys in the shared
                    // map survive.
                    viewModel.selectedFiles.value = viewModel.selectedFiles.value?.apply { viewModel.audioFiles.forEach { file -> remove(file.path) } }
                    adapter?.clearSelection()
                }
            }
            lifecycleScope.launch {
                viewModel.progressUpdate.observe(viewLifecycleOwner, ProgressCompleteObserver(this@ScannedAudiosFragment))
            }
        }
    }

    /** Run 500 ms after a sorted list is shown: scrolls it back to its first item. */
    fun scrollToTop(sorted: Boolean) {
        if (sorted) binding?.mediaList?.scrollToPosition(0)
    }
}
