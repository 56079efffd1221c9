package app.deepscan.ui

/**
 * Only the pair's first value is read; anything but 100 is ignored.
 */
class ProgressCompleteObserver(private val fragment: ScannedAudiosFragment) :
    Function1<Pair<Int, Any?>, Unit> {
    override fun invoke(p1: Pair<Int, Any?>) {
        // 100 marks a finished run: drop the selection and uncheck "select all"
        if (p1.first == 100) {
            fragment.adapter?.clearSelection()
            fragment.binding?.selectAllCheckBox?.isChecked = false
        }
    }
}
