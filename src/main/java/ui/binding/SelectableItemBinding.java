/*
 * Binds an existing row view, which must be a ConstraintLayout, to its check box, inner item
 * layout and name text. Each lookup sets id first, so the throw after the labeled block reports
 * the first absent ID, and the binding is built only when all three were found.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class SelectableItemBinding
{
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout itemLayout;
    public final AppCompatTextView nameText;
    public final ConstraintLayout rootLayout;

    public SelectableItemBinding(ConstraintLayout rootLayout, AppCompatCheckBox checkBox, ConstraintLayout itemLayout, AppCompatTextView nameText)
    {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }

    /**
     * Binds a filters_item row; the exception names the first view missing under view.
     */
    public static SelectableItemBinding bind(View view)
    {
        int id = R.id.checkBox;
        missing:
        {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(id, view);
            if (checkBox == null)
            {
                break missing;
            }

            id = R.id.itemLayout;
            // itemLayout and rootLayout share the ConstraintLayout type, so the constructor still
            // compiles if the two are swapped; keep the root first.
            ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, view);
            if (itemLayout == null)
            {
                break missing;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(id, view);
            if (nameText == null)
            {
                break missing;
            }

            // The root cast runs only once checkBox, itemLayout and nameText are all found, so a
            // wrong root type gives ClassCastException rather than the missing-view message.
            return new SelectableItemBinding((ConstraintLayout) view, checkBox, itemLayout, nameText);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
