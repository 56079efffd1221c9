/*
 * Inflates the fragment_get_started layout and wraps its root, button, card and progress bar in
 * one immutable holder. inflate looks up all three children, fails as a group if any is absent,
 * and only then casts the inflated view to ConstraintLayout and builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class CardProgressBinding
{
    public final AppCompatButton actionButton;
    public final MaterialCardView cardView;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;

    /**
     * Keeps the root layout, the button, card and progress bar.
     */
    public CardProgressBinding(ConstraintLayout binding, AppCompatButton actionButton, MaterialCardView cardView, ProgressBar progressBar)
    {
        this.root = binding;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.progressBar = progressBar;
    }

    public static CardProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View view = inflater.inflate(R.layout.fragment_get_started, parent, attachToParent);
        AppCompatButton btnGetStarted = (AppCompatButton) ViewBindings.findChildViewById(R.id.btnGetStarted, view);
        MaterialCardView cvGetStarted = (MaterialCardView) ViewBindings.findChildViewById(R.id.cvGetStarted, view);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(R.id.progressBar, view);
        // All three lookups run before this single check, so the message names the layout resource
        // rather than which view is absent; look for the unmatched ID in fragment_get_started.
        if (btnGetStarted == null || cvGetStarted == null || progressBar == null)
        {
            throw new NullPointerException("Missing required view in ".concat(view.getResources().getResourceName(R.layout.fragment_get_started)));
        }
        // The cast throws ClassCastException if the inflated view is not a ConstraintLayout.
        return new CardProgressBinding((ConstraintLayout) view, btnGetStarted, cvGetStarted, progressBar);
    }
}
