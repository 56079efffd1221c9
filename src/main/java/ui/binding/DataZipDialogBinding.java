/*
 * Inflates the data-zip dialog layout with no parent and binds its cancel icon, done button,
 * circular progress and four texts into final fields. inflate looks the views up one at a time,
 * and the local id always holds the ID being looked up, so breaking out of the labeled block on
 * the first null lets the shared throw name exactly that view. The root must be a CardView, cast
 * only after every child is found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.ViewBindings;

public final class DataZipDialogBinding
{
    public final AppCompatButton doneButton;
    public final ImageView cancelIcon;
    public final TextView percentageText;
    public final TextView recoverText;
    public final CardView rootCard;
    public final CircularProgressIndicator progressIndicator;
    public final TextView zipText;
    public final TextView zipPathText;

    public DataZipDialogBinding(CardView rootCard, ImageView cancelIcon, AppCompatButton doneButton, CircularProgressIndicator progressIndicator, TextView percentageText, TextView recoverText, TextView zipText, TextView zipPathText)
    {
        this.rootCard = rootCard;
        this.cancelIcon = cancelIcon;
        this.doneButton = doneButton;
        this.progressIndicator = progressIndicator;
        this.percentageText = percentageText;
        this.recoverText = recoverText;
        this.zipText = zipText;
        this.zipPathText = zipPathText;
    }


    public static DataZipDialogBinding inflate(LayoutInflater inflater)
    {
        // With a null parent the root gets no parent LayoutParams and is not attached, so the
        // caller must place it in a view tree.
        View root = inflater.inflate(R.layout.dialog_data_zip_layout, null, false);

        int id = R.id.btnCancelBackup;
        missing:
        {
            ImageView btnCancelBackup = (ImageView) ViewBindings.findChildViewById(id, root);
            if (btnCancelBackup == null)
            {
                break missing;
            }

            id = R.id.btnDone;
            AppCompatButton btnDone = (AppCompatButton) ViewBindings.findChildViewById(id, root);
            if (btnDone == null)
            {
                break missing;
            }

            id = R.id.progressDataZip;
            CircularProgressIndicator progressDataZip = (CircularProgressIndicator) ViewBindings.findChildViewById(id, root);
            if (progressDataZip == null)
            {
                break missing;
            }

            id = R.id.txtPercentageData;
            TextView txtPercentageData = (TextView) ViewBindings.findChildViewById(id, root);
            if (txtPercentageData == null)
            {
                break missing;
            }

            id = R.id.txtRecoverData;
            TextView txtRecoverData = (TextView) ViewBindings.findChildViewById(id, root);
            if (txtRecoverData == null)
            {
                break missing;
            }

            id = R.id.txtZipData;
            TextView txtZipData = (TextView) ViewBindings.findChildViewById(id, root);
            if (txtZipData == null)
            {
                break missing;
            }

            id = R.id.txtZipPath;
            TextView txtZipPath = (TextView) ViewBindings.findChildViewById(id, root);
            if (txtZipPath == null)
            {
                break missing;
            }

            // The root cast to CardView runs only after all seven children are found, so a wrong
            // root type surfaces as ClassCastException rather than the missing-view message.
            return new DataZipDialogBinding((CardView) root, btnCancelBackup, btnDone, progressDataZip, txtPercentageData, txtRecoverData, txtZipData, txtZipPath);
        }
        // Reached only through a break. Example: if btnDone is absent, id still holds R.id.btnDone
        // from the step above, so the message ends with the resource name of btnDone and later
        // views are never looked up.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
