package app.datatransfer.send

import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferState
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus.FAILED
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus.IDLE
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus.SENDING
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus.SUCCESS
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.navigation.NavigationHelper
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.view.View

/**
 * Job that observes the receiver-side progress updates emitted by the
 * [DataTransferService]. It shows the sending file view, updates progress and
 * navigates to the result screen when the transfer finishes or fails.
 */
internal class ReceiverProgressJob(
    private val fragment: DataSendFragment,
    private val scope: CoroutineScope
) {
    /**
     * Returns immediately when no service is bound or it has no progress flow.
     */
    suspend fun collectProgress() {
        fragment.transferService?.transferState?.collect(ReceiverProgressCollector(fragment, scope))
    }

    private class ReceiverProgressCollector(
        private val fragment: DataSendFragment,
        private val scope: CoroutineScope
    ) : FlowCollector<TransferState> {
        override suspend fun emit(value: TransferState) {
            when (value.state) {
                SENDING -> {
                    fragment.showSendingView()
                    // The elvis branch runs when the left side is null, for example with no
                    // filesAdapter; it rebuilds the send list off the main thread.
                    fragment.filesAdapter?.updateProgress(fragment.transferService?.itemPercentages, value.fileName)
                        ?: PeerCounter.groupMembers?.let { members ->
                            fragment.lifecycleScope.launch(Dispatchers.Default) {
                                BuildSendListCoroutine(fragment, members, NoOpAction).run()
                            }
                        }
                    // Runs on every SENDING emission, whichever branch above ran.
                    updateSendingProgressUi(value)
                }

                SUCCESS -> {
                    // Members are cleared only on success; a failure keeps them.
                    PeerCounter.groupMembers?.clear()
                    fragment.viewModel.isTransferSuccessful = true
                    fragment.viewModel.isTransferStarted = true
                    // The send request is marked done before leaving the screen in both outcomes.
                    fragment.backupDataViewModel.isRunning = false
                    NavigationHelper.navigate(fragment.findNavController(), R.id.action_send_to_result)
                    // Like FAILED: a later send screen must not read this SUCCESS again.
                    fragment.transferService?.transferState?.let { it.value = it.value.copy(state = IDLE) }
                }

                FAILED -> {
                    fragment.viewModel.isTransferSuccessful = false
                    fragment.backupDataViewModel.isRunning = false
                    NavigationHelper.navigate(fragment.findNavController(), R.id.action_send_to_result)
                    // The held state is set back to IDLE after navigating, as a new value, so FAILED
                    // is not read again later.
                    fragment.transferService?.transferState?.let { it.value = it.value.copy(state = IDLE) }
                }

                else -> {
                    // no-op
                }
            }
        }

        private fun updateSendingProgressUi(value: TransferState) {
            val progress = value.progressToDisplay
            val totalFiles = value.totalFiles
            val filesSent = value.filesSent
            fragment.binding?.layoutSendingData?.apply {
                rootLayout.visibility = View.VISIBLE
                // Each text is a label, a line break, then the count.
                totalFilesText.text =
                    fragment.getString(R.string.total_files) + "\n" + totalFiles
                filesSentText.text =
                    fragment.getString(R.string.files_sent) + "\n" + filesSent
                sendProgress.setProgress(progress.toFloat(), false, 1000)
                // progress is shown as a percentage, e.g. 45 displays "45%".
                percentText.text = "$progress%"
            }
        }
    }
}
