/*
 * Shows scanned documents in a list. The adapter gets handlers that update the view model's
 * selected files and clicked file, results load on the IO dispatcher, and scan completion and
 * progress are observed to refresh the UI. The binding exists only between onCreateView and
 * onDestroyView, so each use checks it for null.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
class DocumentsScanFragment : HiltDocumentsScanFragment() {
    var adapter: MediaListAdapter? = null
    var binding: ScannedMediaBinding? = null
    /**
     * Must be assigned before onViewCreated reads it, or reading it throws.
     */
    lateinit var viewModel: ScanningViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScannedMediaBinding.inflate(layoutInflater, container)
        return binding!!.rootLayout
    }

    /**
     * The fragment can outlive its view, so the binding is dropped here.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity

        // Without an activity, neither the adapter nor the completion observer is set up.
        if (activity != null) {
            // Initialize the adapter
            adapter = MediaListAdapter(
                activity, getString(R.string.documents),
                AddResultHandler(this),
                RemoveFileHandler(this),
                PutFileHandler(this)
            )

            // Set up RecyclerView
            binding?.mediaList?.apply {
                RecyclerViewHelper.setup(this, true, startIndex, activity)
                setAdapter(this@DocumentsScanFragment.adapter)
            }
        }

        // Loading runs off the main thread on Dispatchers.IO and is tied to the fragment's
        // lifecycle, not the view's.
        lifecycleScope.launch(Dispatchers.IO) {
            FetchScannedDocumentsCoroutine(this@DocumentsScanFragment).run()
        }

        // Observe the end of the scan
        if (activity != null) {
            // The view is the owner, so this observer goes with this fragment's view.
            viewModel.isScanCompleted.observe(
                viewLifecycleOwner,
                ObserverCallback(ScanStateObserver(this, activity))
            )
        }

        // A local copy lets the nullable property be smart-cast.
        val binding = binding
        if (binding != null) {
            binding.selectAllCheckBox.setOnClickListener(
                ButtonClickListener(
                    6, this@DocumentsScanFragment,
                    binding
                )
            )

            // lifecycleScope runs this on the main dispatcher, where LiveData.observe must be
            // called.
            lifecycleScope.launch {
                viewModel.progressUpdate.observe(
                    viewLifecycleOwner,
                    ObserverCallback(ProgressObserver(this@DocumentsScanFragment))
                )
            }
        }
    }

    /** Run 500 ms after a sorted list is shown: scrolls it back to its first item. */
    fun onListLoaded() {
        binding?.mediaList?.scrollToPosition(0)
    }

    companion object {
        const val startIndex = 0
    }
}
