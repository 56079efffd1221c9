/*
 * Pairs a RecyclerView with its ConstraintLayout root as final fields, storing constructor
 * arguments with no lookups or null checks.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding
{
    public final RecyclerView listView;
    public final ConstraintLayout rootLayout;

    public ListBinding(ConstraintLayout rootLayout, RecyclerView listView)
    {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }
}
