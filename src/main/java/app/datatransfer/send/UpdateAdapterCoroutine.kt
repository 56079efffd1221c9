/*
 * Puts a new SendingFilesAdapter, built from the transfer list and the service's per-item
 * percentages, on the send screen's file recycler, then calls onComplete.
 */
package app.datatransfer.send

import app.transfer.model.TransferFileModel
import app.recover.ui.SendingFilesAdapter
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

class UpdateAdapterCoroutine(
    private val fragment: DataSendFragment,
    private val list: List<TransferFileModel>?,
    private val onComplete: () -> Unit
) {

    fun run() {
        // A null list does nothing, and onComplete is not called.
        list?.let {
            fragment.binding?.layoutSendingData?.fileRecycler?.apply {
                val adapter = SendingFilesAdapter(
                    it,
                    fragment.transferService?.itemPercentages
                )
                fragment.filesAdapter = adapter
                setAdapter(adapter)
            }
            // This still runs when the binding or recycler is missing and no adapter was set.
            onComplete.invoke()

        }
    }

}
