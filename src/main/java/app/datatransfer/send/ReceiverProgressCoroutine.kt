/*
 * Follows the transfer service's state for as long as the calling coroutine runs and maps each
 * status to a stage number that picks the screen work. While sending, it swaps the searching and
 * connected layouts for the receiving layout, shows counts and percentage, and keeps the file list
 * adapter in step with the service's file list. Success marks the view model, puts the flow back
 * to IDLE and navigates to the result, while failure goes there through navigateToResult.
 */
package app.datatransfer.send

import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import app.recover.ui.SendingFilesAdapter
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// SetReceiverProgress coroutine logic extracted from DataReceiveFragment
suspend fun DataReceiveFragment.setReceiverProgress(scope: CoroutineScope) {
    val service = _transferService ?: return
    val stateFlow1 = service.transferState
    // A StateFlow never completes, so this call returns only when the caller's coroutine is
    // cancelled.
    stateFlow1.collect { state: DataTransferService.TransferState ->
        val stage = when (state.state) {
            DataTransferService.TransferStatus.SENDING -> 1
            DataTransferService.TransferStatus.SUCCESS -> 2
            DataTransferService.TransferStatus.FAILED -> 3
            else -> 0
        }
        if (stage == 1) {
            val binding = _binding
            if (binding != null) {
                // The ripple is only ended while it is running, so a later emission does not end
                // it again.
                if (binding.layoutSearchingForDevices.searchingAnimation.isRippleAnimationRunning) {
                    binding.layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()
                }
                binding.layoutSearchingForDevices.rootLayout.visibility = View.GONE
                binding.layoutConnectionEstablished.rootLayout.visibility = View.GONE
                binding.layoutReceivingData.rootLayout.visibility = View.VISIBLE
            }
            val progress = state.progressToDisplay
            val totalFiles = state.totalFiles
            val filesReceived = state.filesSent
            val bindings = binding?.layoutReceivingData
            if (bindings != null) {
                bindings.totalFilesText.text = "${getString(R.string.total_files)}\n$totalFiles"
                bindings.filesSentText.text = "${getString(R.string.files_received)}\n$filesReceived"
                bindings.sendProgress.setProgress(progress.toFloat(), false, 1000)
                bindings.percentText.text= "${progress}%"
            }
            // return@collect ends only this emission's handling, and collection goes on with the
            // next state.
            val t = _transferService ?: return@collect
            // A copy, so the adapter's rows change only here while the service adds files.
            val fileList = t.files.toList()
            val adapter = filesAdapter
            if (adapter != null) {
                // The rows are replaced only when the count differs: with 3 rows shown and 4 files
                // in the service, the list is swapped and fully redrawn, while with 4 and 4 only
                // progress is updated.
                if (adapter.itemCount != fileList.size) {
                    adapter.items = fileList
                    adapter.notifyDataSetChanged()
                    // Suspending here holds the collector for 100 ms, and since StateFlow is
                    // conflated, states emitted meanwhile may be skipped in favour of the latest.
                    delay(100)
                }
                adapter.updateProgress(_transferService?.itemPercentages, state.fileName)
            } else {
                // The first emission without an adapter creates one only when the receiving layout
                // binding exists, and updateProgress is not called on that pass.
                if (bindings != null) {
                    filesAdapter = SendingFilesAdapter(fileList, _transferService?.itemPercentages)
                    bindings.fileRecycler.adapter = filesAdapter
                }
            }
        } else if (stage == 2) {
            // The flag is set before navigating, so it is already recorded when the result
            // destination opens.
            viewModel.isTransferSuccessful = true
            // A new value, so the next collector starts from IDLE instead of this SUCCESS.
            _transferService?.transferState?.let { it.value = it.value.copy(state = DataTransferService.TransferStatus.IDLE) }

            NavigationHelper.navigate(
                findNavController(),
                R.id.action_receive_to_result,
            )
        } else if (stage == 3) {

            // Stage 3 reaches the result screen without setting isTransferSuccessful.
            navigateToResult()
        }
    }
}
