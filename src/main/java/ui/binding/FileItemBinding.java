/*
 * Inflates the scanned-file row, adds it to parent only when asked, and binds eight children: the
 * card, the file icon and extension icon, the name, date and size texts, and the selection view
 * with its checkbox. bind checks them in that fixed order and throws a NullPointerException naming
 * the first id it could not find. Callers therefore get all eight views or an exception, never a
 * partial binding. The row's top view must be a FrameLayout.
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
 * Views of one list row (audios, documents): icons, name, date, size and the selection box.
 */
public final class FileItemBinding
{
    public final FrameLayout root;
    public final View cardView;
    public final ImageView fileIcon;
    public final ImageView fileIconExtension;
    public final TextView tvFileNameList;
    public final TextView tvDateList;
    public final TextView tvSizeList;
    /**
     * Typed as plain View and looked up separately from the dataSelect checkbox below. Both must
     * exist for the row to bind.
     */
    public final View dataSelectView;
    public final AppCompatCheckBox dataSelect;

    public FileItemBinding(FrameLayout root, View cardView, ImageView fileIcon, ImageView fileIconExtension, TextView tvFileNameList, TextView tvDateList, TextView tvSizeList, View dataSelectView, AppCompatCheckBox dataSelect)
    {
        this.root = root;
        this.cardView = cardView;
        this.fileIcon = fileIcon;
        this.fileIconExtension = fileIconExtension;
        this.tvFileNameList = tvFileNameList;
        this.tvDateList = tvDateList;
        this.tvSizeList = tvSizeList;
        this.dataSelectView = dataSelectView;
        this.dataSelect = dataSelect;
    }

    public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Inflated detached, so the returned view is the row and not parent. Any adding to parent
        // happens by hand below.
        View root = inflater.inflate(R.layout.item_scanned_file, parent, false);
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
    public static FileItemBinding bind(View view)
    {
        // id starts on the first lookup and changes before each later one, so after a break it
        // names the view that was not found. For example, a row lacking only tvSizeList reports
        // tvSizeList, even though the five views before it were found.
        int id = R.id.cardView;
        missing:
        {
            // cardView is typed as View, so a widget of any type with this id passes.
            View cardView = (View) ViewBindings.findChildViewById(id, view);
            if (cardView == null)
            {
                break missing;
            }

            id = R.id.fileIcon;
            ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(id, view);
            if (fileIcon == null)
            {
                break missing;
            }

            id = R.id.fileIconExtension;
            ImageView fileIconExtension = (ImageView) ViewBindings.findChildViewById(id, view);
            if (fileIconExtension == null)
            {
                break missing;
            }

            id = R.id.tvFileNameList;
            TextView tvFileNameList = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvFileNameList == null)
            {
                break missing;
            }

            id = R.id.tvDateList;
            TextView tvDateList = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvDateList == null)
            {
                break missing;
            }

            id = R.id.tvSizeList;
            TextView tvSizeList = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvSizeList == null)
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

            // If the layout's top view is of another type, casting to FrameLayout fails with
            // ClassCastException.
            return new FileItemBinding((FrameLayout) view, cardView, fileIcon, fileIconExtension, tvFileNameList, tvDateList, tvSizeList, dataSelectView, dataSelect);
        }
        // getResourceName gives the package:type/name form of id for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
