package ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.guilhe.views.CircularProgressView;
import com.google.android.material.card.MaterialCardView;

public final class StatsCardBinding
{
    public final CircularProgressView progressView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout rootLayout;
    public final MaterialCardView topCard;
    public final MaterialCardView bottomCard;

    /**
     * topCard and bottomCard share a type, as do titleText and subtitleText. Swapping either pair
     * still compiles, so keep the argument order declared here.
     */
    public StatsCardBinding(ConstraintLayout rootLayout, CircularProgressView progressView, MaterialCardView topCard, MaterialCardView bottomCard, AppCompatTextView titleText, AppCompatTextView subtitleText)
    {
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
