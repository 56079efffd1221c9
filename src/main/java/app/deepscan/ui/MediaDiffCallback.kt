package app.deepscan.ui

import androidx.recyclerview.widget.q_2
import app.transfer.model.Filter

/**
 * Entries are matched by name alone. Only the selected flag decides whether an entry's contents
 * changed.
 */
internal class MediaDiffCallback : q_2.e<Filter>() {
    override fun a(oldItem: Filter, newItem: Filter): Boolean {
        return oldItem.selected == newItem.selected
    }

    override fun b(oldItem: Filter, newItem: Filter): Boolean {
        return oldItem.name == newItem.name
    }
}
