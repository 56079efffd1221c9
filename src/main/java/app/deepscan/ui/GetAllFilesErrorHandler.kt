package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel

internal class GetAllFilesErrorHandler(
    private val viewModel: ScanningViewModel
) : (Throwable?) -> Unit {

    /**
     * The completion cause is ignored; isScanCompleted is posted when the scope exists and its Job is
     * active or absent (the handler runs on the scan's thread).
     */
    override fun invoke(e: Throwable?) {
        if (viewModel.scanScope?.coroutineContext?.get(kotlinx.coroutines.Job)?.isActive != false &&
            viewModel.scanScope != null
        ) {
            viewModel.isScanCompleted.postValue(true)
        }
    }
}
