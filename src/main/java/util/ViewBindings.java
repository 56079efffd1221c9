/*
 * Static helper with a private constructor. The binding classes call findChildViewById once per
 * required view and treat null as that view missing.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks a view up by id among the descendants of a binding's root.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Returns the first descendant of rootView with the id, or null; rootView itself is not
     * matched.
     */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById also checks the child itself, so both direct children and deeper
            // descendants match; when ids repeat, the earliest child's subtree wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
