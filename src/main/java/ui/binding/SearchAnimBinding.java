/*
 * Binds an existing view, which must be a ConstraintLayout, holding a ripple animation and a
 * label. bind requires ivImage, searchingAnimView and tvSearchingLabel in that order and names the
 * first absent one, but the binding keeps only the ripple view and the label, not ivImage.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.skyfishjy.library.RippleBackground;

import util.ViewBindings;

public final class SearchAnimBinding
{
    public final TextView labelText;
    public final RippleBackground searchingAnimation;
    public final ConstraintLayout rootLayout;

    public SearchAnimBinding(ConstraintLayout rootLayout, RippleBackground searchingAnimation, TextView labelText)
    {
        this.rootLayout = rootLayout;
        this.searchingAnimation = searchingAnimation;
        this.labelText = labelText;
    }

    public static SearchAnimBinding bind(View view)
    {
        int id = R.id.ivImage;
        missing:
        {
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(id, view);
            if (ivImage == null)
            {
                break missing;
            }

            id = R.id.searchingAnimView;
            RippleBackground searchingAnimView = (RippleBackground) ViewBindings.findChildViewById(id, view);
            if (searchingAnimView == null)
            {
                break missing;
            }

            id = R.id.tvSearchingLabel;
            TextView tvSearchingLabel = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvSearchingLabel == null)
            {
                break missing;
            }

            // ClassCastException if view is not a ConstraintLayout; that is checked only after all
            // three children are found.
            return new SearchAnimBinding((ConstraintLayout) view, searchingAnimView, tvSearchingLabel);
        }
        // Example: with ivImage and searchingAnimView present but tvSearchingLabel absent, id is
        // R.id.tvSearchingLabel, so its resource name ends the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
