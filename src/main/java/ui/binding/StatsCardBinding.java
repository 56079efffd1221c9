/*
 * Inflates the recovery progress dialog layout with no parent into a holder for a circular
 * progress view, two MaterialCardView controls and two texts. Lookups run backupProgress,
 * btnCancel, btnDone, tvFileName, tvProgress, with id reset before each one, so the throw after
 * the labeled block names the first that is absent. The root is cast to ConstraintLayout only when
 * all five were found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.guilhe.views.CircularProgressView;
import com.google.android.material.card.MaterialCardView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class StatsCardBinding
{
    public final CircularProgressView backupProgress;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvFileName;
    public final ConstraintLayout root;
    public final MaterialCardView btnCancel;
    public final MaterialCardView btnDone;

    /**
     * btnCancel and btnDone share a type, as do tvFileName and tvProgress. Swapping either pair
     * still compiles, so keep the argument order declared here.
     */
    public StatsCardBinding(ConstraintLayout root, CircularProgressView backupProgress, MaterialCardView btnCancel, MaterialCardView btnDone, AppCompatTextView tvFileName, AppCompatTextView tvProgress)
    {
        this.root = root;
        this.backupProgress = backupProgress;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.tvFileName = tvFileName;
        this.tvProgress = tvProgress;
    }

    /**
     * Inflates the recovery progress dialog; the exception names the first view missing.
     */
    public static StatsCardBinding inflate(LayoutInflater inflater)
    {
        // A null parent leaves the root unattached and without parent LayoutParams, so the caller
        // must place it in a view tree.
        View root = inflater.inflate(R.layout.recovery_progress_dialog, null, false);
        int id = R.id.backupProgress;
        missing:
        {
            CircularProgressView backupProgress = (CircularProgressView) ViewBindings.findChildViewById(id, root);
            if (backupProgress == null)
            {
                break missing;
            }

            id = R.id.btnCancel;
            MaterialCardView btnCancel = (MaterialCardView) ViewBindings.findChildViewById(id, root);
            if (btnCancel == null)
            {
                break missing;
            }

            id = R.id.btnDone;
            MaterialCardView btnDone = (MaterialCardView) ViewBindings.findChildViewById(id, root);
            if (btnDone == null)
            {
                break missing;
            }

            id = R.id.tvFileName;
            AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(id, root);
            if (tvFileName == null)
            {
                break missing;
            }

            id = R.id.tvProgress;
            AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(id, root);
            if (tvProgress == null)
            {
                break missing;
            }

            // Arguments here follow both the lookup order and the constructor's order, so the
            // same-typed pairs line up; a ClassCastException here means the layout root is not a
            // ConstraintLayout.
            return new StatsCardBinding((ConstraintLayout) root, backupProgress, btnCancel, btnDone, tvFileName, tvProgress);
        }
        // Example: with backupProgress and btnCancel found but btnDone absent, id is R.id.btnDone,
        // so btnDone's resource name ends the message and the two texts are never looked up.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
