package ui.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class CardProgressBinding
{
    public final AppCompatButton actionButton;
    public final MaterialCardView cardView;
    public final ProgressBar progressBar;

    /**
     * Keeps the button, card and progress bar. The root layout argument has no matching field, so
     * it cannot be read back.
     */
    public CardProgressBinding(ConstraintLayout binding, AppCompatButton actionButton, MaterialCardView cardView, ProgressBar progressBar)
    {
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.progressBar = progressBar;
    }
}
