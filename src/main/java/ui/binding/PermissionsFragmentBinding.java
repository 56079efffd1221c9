/*
 * Binds the permission screen's root, an allow button, a privacy-policy text and a continue view.
 * bind resolves those three children from the root in order. It builds the instance only when all
 * exist and otherwise throws a NullPointerException naming the first missing ID. There is no
 * inflate method, so the caller inflates the layout and passes its root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class PermissionsFragmentBinding
{
    public final ConstraintLayout root;
    public final AppCompatButton btnAllowPermission;
    public final TextView tvPrivacyPolicy;
    /**
     * This is typed as a plain View, so bind accepts any kind of view under the continueButton ID.
     */
    public final View continueButton;

    public PermissionsFragmentBinding(ConstraintLayout root, AppCompatButton btnAllowPermission, TextView tvPrivacyPolicy, View continueButton)
    {
        this.root = root;
        this.btnAllowPermission = btnAllowPermission;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.continueButton = continueButton;
    }

    /**
     * Requires btnAllowPermission, tvPrivacyPolicy and continueButton under view.
     */
    public static PermissionsFragmentBinding bind(View view)
    {
        int id = R.id.btnAllowPermission;
        missing:
        {
            AppCompatButton btnAllowPermission = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (btnAllowPermission == null)
            {
                break missing;
            }

            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvPrivacyPolicy == null)
            {
                break missing;
            }

            id = R.id.continueButton;
            // There is no cast here, so unlike the two lookups above this one cannot throw
            // ClassCastException.
            View continueButton = ViewBindings.findChildViewById(id, view);
            if (continueButton == null)
            {
                break missing;
            }

            // All three children were found. The root itself must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new PermissionsFragmentBinding((ConstraintLayout) view, btnAllowPermission, tvPrivacyPolicy, continueButton);
        }
        // id names the lookup that failed, because each ID is assigned just before its lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
