/*
 * Binds the backup page's root to typed fields for the category list, the backup and restore
 * buttons, three text labels and a circular progress view. There is no inflate method, so the
 * caller inflates the layout itself and passes the root to bind. bind checks seven children in
 * order and either builds the instance or throws naming the first absent ID. After construction
 * the fields never change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.guilhe.views.CircularProgressView;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of the backup page: the storage card, the category list and the backup and restore buttons.
 */
public final class FragmentMainBackupBinding
{
    public final ConstraintLayout root;
    public final RecyclerView rvBackupItems;
    public final AppCompatButton btnBackup;
    public final AppCompatButton btnRestoreBackup;
    /**
     * This field and the next two are found under the IDs tvMediaSize, tvStorageSize and
     * tvPercentage, so the field names do not match their layout IDs.
     */
    public final TextView mediaSizeText;
    public final TextView storageSizeText;
    public final TextView percentageText;
    /**
     * This is the com.github.guilhe CircularProgressView, found under R.id.progressView. A view of
     * another type under that ID fails the cast in bind.
     */
    public final CircularProgressView progressView;

    public FragmentMainBackupBinding(ConstraintLayout root, RecyclerView rvBackupItems, AppCompatButton btnBackup, AppCompatButton btnRestoreBackup, TextView mediaSizeText, TextView storageSizeText, TextView percentageText, CircularProgressView progressView)
    {
        this.root = root;
        this.rvBackupItems = rvBackupItems;
        this.btnBackup = btnBackup;
        this.btnRestoreBackup = btnRestoreBackup;
        this.mediaSizeText = mediaSizeText;
        this.storageSizeText = storageSizeText;
        this.percentageText = percentageText;
        this.progressView = progressView;
    }

    /**
     * Throws NullPointerException naming the first missing child, checked in the order below.
     */
    public static FragmentMainBackupBinding bind(View view)
    {
        // id tracks the lookup in progress, so the exception after a break names the first absent
        // view.
        int id;
        missing:
        {
            // The list is checked first, so a layout with no list and no buttons reports
            // rvBackupItems.
            id = R.id.rvBackupItems;
            RecyclerView rvBackupItems = (RecyclerView) ViewBindings.findChildViewById(id, view);
            if (rvBackupItems == null)
            {
                break missing;
            }

            id = R.id.btnBackup;
            AppCompatButton btnBackup = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (btnBackup == null)
            {
                break missing;
            }

            id = R.id.btnRestoreBackup;
            AppCompatButton btnRestoreBackup = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (btnRestoreBackup == null)
            {
                break missing;
            }

            // The ID is tvMediaSize, but the value is stored as mediaSizeText.
            id = R.id.tvMediaSize;
            TextView mediaSizeText = (TextView) ViewBindings.findChildViewById(id, view);
            if (mediaSizeText == null)
            {
                break missing;
            }

            id = R.id.tvStorageSize;
            TextView storageSizeText = (TextView) ViewBindings.findChildViewById(id, view);
            if (storageSizeText == null)
            {
                break missing;
            }

            id = R.id.tvPercentage;
            TextView percentageText = (TextView) ViewBindings.findChildViewById(id, view);
            if (percentageText == null)
            {
                break missing;
            }

            id = R.id.progressView;
            CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(id, view);
            if (progressView == null)
            {
                break missing;
            }


            // All seven lookups are non-null here. The root itself must be a ConstraintLayout or
            // this cast throws ClassCastException.
            return new FragmentMainBackupBinding((ConstraintLayout) view, rvBackupItems, btnBackup, btnRestoreBackup, mediaSizeText, storageSizeText, percentageText, progressView);
        }
        // id holds the last ID tried, which is the first one missing in the order above.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
