/*
 * Inflates the single-file dialog layout with no parent and binds its five children, so a caller
 * can fill in the preview, name and date and attach actions to the two buttons. inflate hands the
 * new view to bind. bind looks the children up in a fixed order and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find. The top view of
 * the layout must be a LinearLayout, because bind casts it to one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of the one-file preview dialog: preview, name, date, Cancel and Restore.
 */
public final class RecoveryDialogBinding
{
    public final LinearLayout root;
    public final ImageView preview;
    public final TextView tvFileNameDialog;
    public final TextView tvFileDate;
    public final View btnCancel;
    public final View btnRestore;

    public RecoveryDialogBinding(LinearLayout root, ImageView preview, TextView tvFileNameDialog, TextView tvFileDate, View btnCancel, View btnRestore)
    {
        this.root = root;
        this.preview = preview;
        this.tvFileNameDialog = tvFileNameDialog;
        this.tvFileDate = tvFileDate;
        this.btnCancel = btnCancel;
        this.btnRestore = btnRestore;
    }

    public static RecoveryDialogBinding inflate(LayoutInflater inflater)
    {
        // With a null parent and attachToRoot false, the inflated top view comes back detached,
        // and the caller places it.
        return bind(inflater.inflate(R.layout.recovery_dialog, null, false));
    }

    /**
     * The exception after a break names the first view missing under view.
     */
    public static RecoveryDialogBinding bind(View view)
    {
        // id starts on the first lookup and is reassigned before each later one, so after a break
        // it still holds the id that failed. For example, a layout without tvFileDate reports
        // tvFileDate.
        int id = R.id.preview;
        missing:
        {
            ImageView preview = (ImageView) ViewBindings.findChildViewById(id, view);
            if (preview == null)
            {
                break missing;
            }

            id = R.id.tvFileNameDialog;
            TextView tvFileNameDialog = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvFileNameDialog == null)
            {
                break missing;
            }

            id = R.id.tvFileDate;
            TextView tvFileDate = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvFileDate == null)
            {
                break missing;
            }

            id = R.id.btnCancel;
            // btnCancel and btnRestore are typed as plain View, so a widget of any type with these
            // ids satisfies the binding.
            View btnCancel = (View) ViewBindings.findChildViewById(id, view);
            if (btnCancel == null)
            {
                break missing;
            }

            id = R.id.btnRestore;
            View btnRestore = (View) ViewBindings.findChildViewById(id, view);
            if (btnRestore == null)
            {
                break missing;
            }

            // If the layout's top view is not a LinearLayout, the cast throws ClassCastException
            // rather than the missing-view error.
            return new RecoveryDialogBinding((LinearLayout) view, preview, tvFileNameDialog, tvFileDate, btnCancel, btnRestore);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
