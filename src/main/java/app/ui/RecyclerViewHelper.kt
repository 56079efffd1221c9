/*
 * One call from a screen sets the layout manager of a list.
 */
package app.ui

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gives a list its layout: a vertical list when linear, else a grid of spanCount columns. */
object RecyclerViewHelper {
    @JvmStatic
    fun setup(recyclerView: RecyclerView, linear: Boolean, spanCount: Int, activity: Activity) {
        // Example: linear false with spanCount 3 gives a three-column grid; each call replaces any
        // layout manager set before.
        recyclerView.layoutManager =
            if (linear) LinearLayoutManager(activity) else GridLayoutManager(activity, spanCount)
    }
}
