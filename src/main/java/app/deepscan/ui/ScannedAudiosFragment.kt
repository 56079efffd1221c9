package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel
import kotlinx.coroutines.Dispatchers
import ui.binding.ScannedMediaBinding

class ScannedAudiosFragment : HiltFragmentV() {

    lateinit var viewModel: ScanningViewModel
    var binding: ScannedMediaBinding? = null
    var adapter: FileListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ScannedMediaBinding.inflate(layoutInflater, container).apply { binding = this }
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        // Dropped before the view goes so no views are held past it; later callbacks reach views
        // only through binding?.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            adapter =
                FileListAdapter(this, this@ScannedAudiosFragment.getString(R.string.audios), ListUpdateLambda(this@ScannedAudiosFragment), RemoveFileLambda2(
                    this@ScannedAudiosFragment
                ), AddFileLambda(this@ScannedAudiosFragment)
            )
            binding?.mediaList?.let { RecyclerViewUtils.setup(it, true, 0, this) }
            binding?.mediaList?.adapter = adapter
        }

        // Loading runs on IO, in the fragment's lifecycle scope, so it is cancelled with the
        // fragment.
        CoroutineScopeUtils.launch(
            CoroutineScopeUtils.lifecycleScope(this@ScannedAudiosFragment),
            Dispatchers.IO
        ) {
            FetchScannedAudiosCoroutine.run(this@ScannedAudiosFragment)
        }


        activity?.let {
            viewModel.scanActive.observe(it) {
                if (it) {
                    ObserveScanResultsCoroutine()
                }
            }
        }
        binding?.let {
            it.selectAllCheckBox.setOnClickListener { _ ->
                if (adapter?.selectedPath.isNullOrEmpty()) {
                    adapter?.selectAll()
                } else {
                    it.selectAllCheckBox.isChecked = false
                    adapter?.clearSelection()
                }
            }
            CoroutineScopeUtils.launch(
                CoroutineScopeUtils.lifecycleScope(this@ScannedAudiosFragment),
                null
            ) {
                // Tied to viewLifecycleOwner, so progress stops arriving once the view is
                // destroyed.
                viewModel.progressUpdate.observe(viewLifecycleOwner, ProgressCompleteObserver(this@ScannedAudiosFragment))
            }
        }
    }


}
