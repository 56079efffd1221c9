/*
 * Holds a card, its action button and a status text as public final fields, and only stores what
 * the constructor receives without looking anything up.
 */
package ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.card.MaterialCardView;

public final class CardActionBinding
{
    public final AppCompatButton actionButton;
    public final MaterialCardView cardView;
    public final TextView statusText;

    public CardActionBinding(MaterialCardView cardView, AppCompatButton actionButton, TextView statusText)
    {
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.statusText = statusText;
    }
}
