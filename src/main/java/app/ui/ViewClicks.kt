package app.ui

import android.view.View

/**
 * Applies a debounced click listener to the current view.
 *
 * @param action The action to perform on click.
 */
public fun View.setDebouncedClickListener(action: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener { action(it) })
