/*
 * Reacts to a flag list by refreshing the documents adapter with a copy of documentFiles on Main,
 * calling onListLoaded shortly afterwards, and clearing flag 3.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes Any? and casts it with as?, so values of any type can be passed without a cast failure.
 */
class DocumentsSortedHandler(private val fragment: DocumentsScanFragment): Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // A value that is not a list becomes null and is ignored, and a list shorter than four
        // throws when index 3, the documents flag, is read.
        val list = it as? List<Boolean>
        if (list.isNullOrEmpty().not() && list?.get(3) == true) {
            // Runs on Main because adapter and view changes must happen there.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                if (fragment.viewModel.documentFiles.isNotEmpty()) {
                    // toList hands the differ a snapshot, so later changes to documentFiles do not
                    // change the list it was given.
                    fragment.adapter?.differ?.submitList(fragment.viewModel.documentFiles.toList())
                    fragment.adapter?.notifyDataSetChanged()
                    // onListLoaded runs 500 ms after the update, and only when documentFiles is
                    // non-empty.
                    fragment.binding?.mediaList?.postDelayed({
                        fragment.onListLoaded()
                    }, 500)
                }
                // Flag 3 is cleared even when documentFiles is empty. It is set in place, so
                // nothing new is emitted.
                fragment.viewModel.checkedStates.value?.set(3, false)
            }
        }
    }
}
