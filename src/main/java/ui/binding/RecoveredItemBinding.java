/*
 * Carries one restore row's views as public final fields, set once by the constructor, which does
 * no lookups of its own.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views of one backup row on the restore screen; RecoveredFilesAdapter looks them up and builds it.
 */
public final class RecoveredItemBinding
{
    public final CardView root;
    /**
     * Clicking this view starts extraction of the row's backup, as the restore tests do.
     */
    public final ImageView cbDataRestoreItem;
    public final TextView fileNameTv;
    public final TextView filePathTv;
    public final TextView sizeTextView;

    public RecoveredItemBinding(CardView root, ImageView cbDataRestoreItem, TextView fileNameTv, TextView filePathTv, TextView sizeTextView)
    {
        this.root = root;
        this.cbDataRestoreItem = cbDataRestoreItem;
        this.fileNameTv = fileNameTv;
        this.filePathTv = filePathTv;
        this.sizeTextView = sizeTextView;
    }
}
