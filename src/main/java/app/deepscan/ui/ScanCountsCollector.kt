package app.deepscan.ui

import app.transfer.model.MediaType
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningViewModel

/**
 * Always yields four entries in the fixed order Images, Videos, Audios, Documents. An empty list
 * still contributes its entry with count 0, so consumers can rely on position.
 */
internal suspend fun ScanCountsCollector(viewModel: ScanningViewModel) {
    val mutableList = mutableListOf<MediaType>()
    if (viewModel.imageFiles.isNotEmpty()) {
        mutableList.add(MediaType("Images", viewModel.imageFiles.size))
    } else {
        mutableList.add(MediaType("Images", 0))
    }
    if (viewModel.videoFiles.isNotEmpty()) {
        mutableList.add(MediaType("Videos", viewModel.videoFiles.size))
    } else {
        mutableList.add(MediaType("Videos", 0))
    }
    if (viewModel.audioFiles.isNotEmpty()) {
        mutableList.add(MediaType("Audios", viewModel.audioFiles.size))
    } else {
        mutableList.add(MediaType("Audios", 0))
    }
    if (viewModel.documentFiles.isNotEmpty()) {
        mutableList.add(MediaType("Documents", viewModel.documentFiles.size))
    } else {
        mutableList.add(MediaType("Documents", 0))
    }
    if (mutableList.isNotEmpty()) {
        // Results are only published while the scan job is still running
        if (viewModel.scanJob == null || viewModel.scanJob?.isActive != true || viewModel.scanJob?.isCancelled != false) {
            return
        }
        // The counts go out before the per-type lists. Each list is a copy, so the flows see a new
        // value whenever the list grew.
        viewModel.scanResults.postValue(mutableList)
        viewModel.imageFlow.value = ArrayList(viewModel.imageFiles)
        viewModel.videoFlow.value = ArrayList(viewModel.videoFiles)
        viewModel.audioFlow.value = ArrayList(viewModel.audioFiles)
        viewModel.documentFlow.value = ArrayList(viewModel.documentFiles)
    }
}
