/*
 * Inflates the backup category layout and binds its three children. inflate always inflates
 * detached, adds the row to parent itself when asked, then hands off to bind. bind looks up the
 * icon, the title and the count line in order. It returns a binding only when all three exist, and
 * the row's top view must be a CardView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of one backup category row: icon, name and the count and size line.
 */
public final class BackupItemBinding
{
    public final CardView root;
    public final ImageView imgIcon;
    public final TextView titleItem;
    public final TextView txtItem;

    public BackupItemBinding(CardView root, ImageView imgIcon, TextView titleItem, TextView txtItem)
    {
        this.root = root;
        this.imgIcon = imgIcon;
        this.titleItem = titleItem;
        this.txtItem = txtItem;
    }

    public static BackupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Inflating with attachToRoot false returns the row itself, so bind receives the row even
        // when the row is then added to parent.
        View root = inflater.inflate(R.layout.layout_backup_item, parent, false);
        if (attachToParent)
        {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child, checked in the order below.
     */
    public static BackupItemBinding bind(View view)
    {
        // id tracks the lookup in progress, so the exception after a break names the first absent
        // view.
        int id;
        missing:
        {
            id = R.id.imgIcon;
            ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(id, view);
            if (imgIcon == null)
            {
                break missing;
            }

            id = R.id.titleItem;
            TextView titleItem = (TextView) ViewBindings.findChildViewById(id, view);
            if (titleItem == null)
            {
                break missing;
            }

            id = R.id.txtItem;
            TextView txtItem = (TextView) ViewBindings.findChildViewById(id, view);
            if (txtItem == null)
            {
                break missing;
            }


            // If the layout's top view is not a CardView, the cast throws ClassCastException
            // rather than the missing-view error.
            return new BackupItemBinding((CardView) view, imgIcon, titleItem, txtItem);
        }
        // getResourceName turns the int id into its package:type/name form for the message. For
        // example, a row lacking txtItem reports txtItem's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
