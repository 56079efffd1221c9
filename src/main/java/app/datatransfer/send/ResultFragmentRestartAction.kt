package app.datatransfer.send

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferResultFragment

/**
 * Finishes the transfer on the result fragment.
 */
class ResultFragmentRestartAction(private val fragment: DataTransferResultFragment) : () -> Unit {
    /**
     * Same behaviour as ResultFragmentReloadAction; both only call finishTransfer.
     */
    override fun invoke() = fragment.finishTransfer()
}
