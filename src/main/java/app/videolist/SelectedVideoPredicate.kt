package app.videolist

import app.transfer.model.SendingFileModel

/**
 * Matches items that hold a video
 */
val SelectedVideoPredicate: (SendingFileModel) -> Boolean = { it.videoDataList != null }
