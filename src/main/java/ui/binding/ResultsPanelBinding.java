/*
 * Inflates results_panel with no parent, or binds an existing view, into a holder for two buttons,
 * an icon, a RecyclerView, a label and two divider views. bind walks the seven required IDs in
 * order, updating id before each lookup so the exception after the labeled block names the first
 * absent view. Only after all seven are found is the root cast to ConstraintLayout and the binding
 * built; getRoot returns that same root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Holds the results panel views. The constructor stores whatever the caller passes, null included;
 * bind finds and checks them.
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

    public ConstraintLayout getRoot()
    {
        return rootLayout;
    }

    public static ResultsPanelBinding inflate(LayoutInflater inflater)
    {
        // Equivalent to bind on a freshly inflated, unattached root; every check lives in bind.
        return bind(inflater.inflate(R.layout.results_panel, null, false));
    }

    /**
     * Requires every view of the results panel under view, which must be a ConstraintLayout.
     */
    public static ResultsPanelBinding bind(View view)
    {
        // id starts at the first lookup's ID, so even a break on the first view reports a real
        // resource.
        int id = R.id.primaryButton;
        missing:
        {
            AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (primaryButton == null)
            {
                break missing;
            }

            id = R.id.secondaryButton;
            AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (secondaryButton == null)
            {
                break missing;
            }

            id = R.id.iconImage;
            ShapeableImageView iconImage = (ShapeableImageView) ViewBindings.findChildViewById(id, view);
            if (iconImage == null)
            {
                break missing;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, view);
            if (recyclerView == null)
            {
                break missing;
            }

            id = R.id.labelText;
            MaterialTextView labelText = (MaterialTextView) ViewBindings.findChildViewById(id, view);
            if (labelText == null)
            {
                break missing;
            }

            id = R.id.dividerTop;
            // The dividers are fetched as plain View with no cast, so any view type under these
            // IDs passes the check.
            View dividerTop = ViewBindings.findChildViewById(id, view);
            if (dividerTop == null)
            {
                break missing;
            }

            id = R.id.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(id, view);
            if (dividerBottom == null)
            {
                break missing;
            }

            // A root that is not a ConstraintLayout gives ClassCastException here, after every
            // child passed. primaryButton and secondaryButton share a type, so swapping them still
            // compiles; keep this order.
            return new ResultsPanelBinding((ConstraintLayout) view, primaryButton, secondaryButton, iconImage,
                    recyclerView, labelText, dividerTop, dividerBottom);
        }
        // Example: with recyclerView absent, the break leaves id at R.id.recyclerView, so its
        // resource name ends the message, and later views such as labelText are never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
