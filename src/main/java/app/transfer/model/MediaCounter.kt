package app.transfer.model

/** One per category in ScanningViewModel.categoryStats; holds no state. */
class MediaCounter
