/*
 * Inflates one layout_selection_item row and binds its check icon, file icon, name and size texts
 * under a CardView root. Lookups run in a fixed order with id tracking the current view, so the
 * single throw at the end names the first absent one. layoutMediaDetail must be present but is not
 * kept in the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.google.android.material.imageview.ShapeableImageView;

import util.ViewBindings;

public final class MediaItemBinding
{
    public final ImageView checkIcon;
    public final TextView fileNameText;
    public final ShapeableImageView fileIcon;
    public final TextView sizeText;
    public final CardView rootCard;

    public MediaItemBinding(CardView rootCard, ImageView checkIcon, ShapeableImageView fileIcon, TextView fileNameText, TextView sizeText)
    {
        this.rootCard = rootCard;
        this.checkIcon = checkIcon;
        this.fileIcon = fileIcon;
        this.fileNameText = fileNameText;
        this.sizeText = sizeText;
    }

    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent)
    {
        // Same as calling inflate with attachToParent false, so the root comes back unattached.
        return inflate(inflater, parent, false);
    }

    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is false, so parent only supplies LayoutParams; the root is added to parent
        // here only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.layout_selection_item, parent, false);
        // parent must be non-null when attachToParent is true, and the root is added before any
        // child check, so an absent view throws after the root is already inside parent.
        if (attachToParent)
        {
            parent.addView(root);
        }

        int id = R.id.cbDataBackupItem;
        missing:
        {
            ImageView cbDataBackupItem = (ImageView) ViewBindings.findChildViewById(id, root);
            if (cbDataBackupItem == null)
            {
                break missing;
            }

            id = R.id.fileIcon;
            ShapeableImageView fileIcon = (ShapeableImageView) ViewBindings.findChildViewById(id, root);
            if (fileIcon == null)
            {
                break missing;
            }

            id = R.id.fileNameTv;
            TextView fileNameTv = (TextView) ViewBindings.findChildViewById(id, root);
            if (fileNameTv == null)
            {
                break missing;
            }

            id = R.id.layoutMediaDetail;
            LinearLayout layoutMediaDetail = (LinearLayout) ViewBindings.findChildViewById(id, root);
            if (layoutMediaDetail == null)
            {
                break missing;
            }

            // This cast runs before sizeTextView is checked, so a root that is not a CardView
            // gives ClassCastException even when sizeTextView is also absent.
            CardView rootCard = (CardView) root;

            id = R.id.sizeTextView;
            TextView sizeTextView = (TextView) ViewBindings.findChildViewById(id, root);
            if (sizeTextView == null)
            {
                break missing;
            }

            return new MediaItemBinding(rootCard, cbDataBackupItem, fileIcon, fileNameTv, sizeTextView);
        }
        // Example: if fileNameTv is absent, id holds R.id.fileNameTv and the message names that
        // resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
