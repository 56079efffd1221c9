/*
 * Inflates the scanned-media grid cell, adds it to parent only when asked, and binds eight
 * children. They are folderItem, the imgIcon thumbnail, the fileName and tvFileName texts, tvSize,
 * the icMusicNote mark, and the selection view with its checkbox. bind checks them in that order
 * and throws a NullPointerException naming the first id it could not find, so a binding always
 * holds all eight. The cell's top view must be a FrameLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of one grid cell (images, videos): thumbnail, name and size, the video mark and the selection box.
 */
public final class FolderItemBinding
{
    public final FrameLayout root;
    public final View folderItem;
    public final ImageView imgIcon;
    public final TextView fileName;
    public final TextView tvFileName;
    public final TextView tvSize;
    /**
     * Typed as plain View, so the mark can be any widget type. It must still exist even in cells
     * that never show it.
     */
    public final View icMusicNote;
    public final View dataSelectView;
    public final AppCompatCheckBox dataSelect;

    public FolderItemBinding(FrameLayout root, View folderItem, ImageView imgIcon, TextView fileName, TextView tvFileName, TextView tvSize, View icMusicNote, View dataSelectView, AppCompatCheckBox dataSelect)
    {
        this.root = root;
        this.folderItem = folderItem;
        this.imgIcon = imgIcon;
        this.fileName = fileName;
        this.tvFileName = tvFileName;
        this.tvSize = tvSize;
        this.icMusicNote = icMusicNote;
        this.dataSelectView = dataSelectView;
        this.dataSelect = dataSelect;
    }

    public static FolderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Inflated detached, so bind receives the cell itself rather than parent.
        View root = inflater.inflate(R.layout.item_scanned_media, parent, false);
        if (attachToParent)
        {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The exception after a break names the first view missing under view.
     */
    public static FolderItemBinding bind(View view)
    {
        // id starts on the first lookup and is reassigned before each later one. For example, a
        // cell lacking only icMusicNote reports icMusicNote, after five successful lookups.
        int id = R.id.folderItem;
        missing:
        {
            View folderItem = (View) ViewBindings.findChildViewById(id, view);
            if (folderItem == null)
            {
                break missing;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(id, view);
            if (imgIcon == null)
            {
                break missing;
            }

            // fileName and tvFileName are distinct ids and are looked up separately. Both must be
            // present.
            id = R.id.fileName;
            TextView fileName = (TextView) ViewBindings.findChildViewById(id, view);
            if (fileName == null)
            {
                break missing;
            }

            id = R.id.tvFileName;
            TextView tvFileName = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvFileName == null)
            {
                break missing;
            }

            id = R.id.tvSize;
            TextView tvSize = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvSize == null)
            {
                break missing;
            }

            id = R.id.icMusicNote;
            View icMusicNote = (View) ViewBindings.findChildViewById(id, view);
            if (icMusicNote == null)
            {
                break missing;
            }

            id = R.id.dataSelectView;
            View dataSelectView = (View) ViewBindings.findChildViewById(id, view);
            if (dataSelectView == null)
            {
                break missing;
            }

            id = R.id.dataSelect;
            AppCompatCheckBox dataSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(id, view);
            if (dataSelect == null)
            {
                break missing;
            }

            // If the layout's top view is not a FrameLayout, the cast throws ClassCastException
            // rather than the missing-view error.
            return new FolderItemBinding((FrameLayout) view, folderItem, imgIcon, fileName, tvFileName, tvSize, icMusicNote, dataSelectView, dataSelect);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
