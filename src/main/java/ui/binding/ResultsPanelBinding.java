package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the results panel views. Nothing here finds or checks them, so whatever the caller passes
 * is stored as given, null included.
 */
public final class ResultsPanelBinding
{
    public final ConstraintLayout rootLayout;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final ShapeableImageView iconImage;
    public final RecyclerView recyclerView;
    public final MaterialTextView labelText;
    public final View dividerTop, dividerBottom;

    /**
     * primaryButton and secondaryButton share a type, as do dividerTop and dividerBottom. Swapping
     * either pair compiles and only shows up on screen.
     */
    public ResultsPanelBinding(
            ConstraintLayout rootLayout,
            AppCompatButton primaryButton,
            AppCompatButton secondaryButton,
            ShapeableImageView iconImage,
            RecyclerView recyclerView,
            MaterialTextView labelText,
            View dividerTop,
            View dividerBottom
    ) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.labelText = labelText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
