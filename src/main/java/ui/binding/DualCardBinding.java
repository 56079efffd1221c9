/*
 * Keeps two card views as public fields; the constructor also takes a root layout but stores only
 * the two cards.
 */
package ui.binding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DualCardBinding
{
    public final CardView leftCard;
    public final CardView rightCard;

    public DualCardBinding(ConstraintLayout rootLayout, CardView leftCardView, CardView rightCardView)
    {
        this.leftCard = leftCardView;
        this.rightCard = rightCardView;
    }
}
