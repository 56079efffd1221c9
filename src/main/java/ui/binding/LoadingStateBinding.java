package ui.binding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Keeps only the progress bar and the message. There is no field for the root layout passed in.
 */
public final class LoadingStateBinding
{
    public final ProgressBar loadingBar;
    public final MaterialTextView messageText;

    public LoadingStateBinding(ConstraintLayout binding, ProgressBar loadingBar, MaterialTextView messageText)
    {
        this.loadingBar = loadingBar;
        this.messageText = messageText;
    }
}
