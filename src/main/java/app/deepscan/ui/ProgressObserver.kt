/*
 * Once progress reaches 100, clears the adapter's selection and unchecks the select-all box; other
 * values are ignored.
 */
package app.deepscan.ui

import ui.binding.ScannedMediaBinding

class ProgressObserver(private val fragment: DocumentsScanFragment) : Function1<Pair<Int, *>, Unit> {
    override operator fun invoke(result: Pair<Int, *>) {
        if (result.first == 100) {
            fragment.adapter?.clearSelection()
            val binding: ScannedMediaBinding? = fragment.binding
            binding?.selectAllCheckBox?.setChecked(false)
        }
    }
}
