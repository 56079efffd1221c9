package ui.binding;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SelectableItemBinding
{
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout itemLayout;
    public final AppCompatTextView nameText;
    public final ConstraintLayout rootLayout;

    /**
     * rootLayout and itemLayout are both ConstraintLayout, so passing them swapped compiles. The
     * root comes first and the inner item layout third.
     */
    public SelectableItemBinding(ConstraintLayout rootLayout, AppCompatCheckBox checkBox, ConstraintLayout itemLayout, AppCompatTextView nameText)
    {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }
}
