package app.deepscan.ui

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel

internal class GetAllFilesErrorHandler(
    private val viewModel: ScanningViewModel
) : (Throwable?) -> Unit {

    /**
     * The completion cause is ignored; scanActive is set when the scope exists and its Job is
     * active or absent.
     */
    override fun invoke(e: Throwable?) {
        if (viewModel.coroutineScope?.coroutineContext?.get(kotlinx.coroutines.Job)?.isActive != false &&
            viewModel.coroutineScope != null
        ) {
            viewModel.scanActive.value = true
        }
    }
}
