/*
 * Holds one file row's views as public final fields, set once by the constructor, which does no
 * lookups. Callers pass the card root, the per-file circular progress, the file image, the sent
 * tick, and the name and size texts, in that order.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.github.guilhe.views.CircularProgressView;
import com.google.android.material.card.MaterialCardView;

/**
 * One row of the sending/receiving file list (list_item_sending_files).
 */
public final class SendingItemBinding
{
    public final MaterialCardView root;
    public final CircularProgressView fileProgress;
    public final ImageView ivFileImage;
    public final ImageView ivSentTick;
    public final TextView tvFileName;
    public final TextView tvFileSize;

    public SendingItemBinding(MaterialCardView root, CircularProgressView fileProgress, ImageView ivFileImage, ImageView ivSentTick, TextView tvFileName, TextView tvFileSize)
    {
        this.root = root;
        this.fileProgress = fileProgress;
        this.ivFileImage = ivFileImage;
        this.ivSentTick = ivSentTick;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }
}
