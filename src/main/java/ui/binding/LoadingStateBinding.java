/*
 * Inflates the loading_state layout without a parent and wraps its root, progress bar and message
 * text. inflate finds both children first, throws if either is absent, then casts the root to
 * ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Keeps the root layout, the progress bar and the message.
 */
public final class LoadingStateBinding
{
    public final ProgressBar loadingBar;
    public final MaterialTextView messageText;
    public final ConstraintLayout root;

    public LoadingStateBinding(ConstraintLayout binding, ProgressBar loadingBar, MaterialTextView messageText)
    {
        this.root = binding;
        this.loadingBar = loadingBar;
        this.messageText = messageText;
    }

    public static LoadingStateBinding inflate(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.loading_state, null, false);
        ProgressBar pbAd = (ProgressBar) ViewBindings.findChildViewById(R.id.pbAd, view);
        MaterialTextView tvAdText = (MaterialTextView) ViewBindings.findChildViewById(R.id.tvAdText, view);
        if (pbAd == null || tvAdText == null)
        {
            // When both are absent the ternary picks pbAd, so the message names pbAd; tvAdText is
            // named only when pbAd was found.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(pbAd == null ? R.id.pbAd : R.id.tvAdText)));
        }
        // ClassCastException here if the loading_state root is not a ConstraintLayout.
        return new LoadingStateBinding((ConstraintLayout) view, pbAd, tvAdText);
    }
}
