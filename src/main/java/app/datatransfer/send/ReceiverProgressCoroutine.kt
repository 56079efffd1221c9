package app.datatransfer.send

import android.view.View
import androidx.navigation.fragment.findNavController
import app.recover.ui.SendingFilesAdapter
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// SetReceiverProgress coroutine logic extracted from DataReceiveFragment
suspend fun DataReceiveFragment.setReceiverProgress(scope: CoroutineScope) {
    // With no service or no transfer state the function returns without collecting, so the receive
    // screen gets no progress updates.
    val service = transferService ?: return
    val stateFlow1 = service.transferState ?: return
    stateFlow1.collect { state: DataTransferService.TransferState ->
        val _stage = TransferStateMapper.stageOf(state.stage)
        if (_stage == 1) {
            val binding = binding
            if (binding != null) {
                // The ripple is only ended while its flag says it is running, and the flag is then
                // cleared so a later emission does not end it again.
                if (binding.layoutSearchingForDevices.ripple.m) {
                    binding.layoutSearchingForDevices.ripple.n.end()
                    binding.layoutSearchingForDevices.ripple.m = false
                }
                binding.layoutSearchingForDevices.root.visibility = View.GONE
                binding.layoutConnectionEstablished.root.visibility = View.GONE
                binding.layoutReceivingData.root.visibility = View.VISIBLE
            }
            val n = state.progress
            val totalFiles = state.totalFiles
            val xto2 = state.filesReceived
            val bindings = binding?.layoutReceivingData
            if (bindings != null) {
                bindings.totalFilesText.text = "${getString(R.string.total_files)}\n$totalFiles"
                bindings.filesReceivedText.text = "${getString(R.string.files_received)}\n$xto2"
                bindings.sendProgress.d(n, false, 1000)
                bindings.percentText.text= "${n}%"
            }
            // Returning from collect skips only this emission; collection continues with the next
            // state.
            val t = transferService ?: return@collect
            val fileList = t.fileList ?: return@collect
            val adapter = permissionHelper
            if (adapter != null) {
                // The list is reset only when the file count changed; otherwise only per-file
                // progress is pushed to the existing adapter.
                if (adapter.itemCount != fileList.size) {
                    adapter.setNewData(fileList)
                    adapter.notifyDataSetChanged()
                    delay(100)
                }
                adapter.updateProgress(transferService?.progressByFileName, state.currentFileName)
            } else {
                if (bindings != null) {
                    // The adapter is created only once a binding exists; until then each emission
                    // retries here.
                    permissionHelper = SendingFilesAdapter(fileList, transferService?.progressByFileName)
                    bindings.fileRecycler.adapter = permissionHelper
                }
            }
        } else if (_stage == 2) {
            viewModel.transferSucceeded = true
            transferService?.transferState?.value?.stage = 1

            NavigationHelper.navigate(
                findNavController(),
                R.id.action_receive_to_result,
            )
        } else if (_stage == 3) {

            // Stage 3 reaches the result screen without setting transferSucceeded.
            navigateToResult()
        }
    }
}
