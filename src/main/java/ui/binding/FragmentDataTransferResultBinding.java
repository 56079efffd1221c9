/*
 * Keeps the views of the transfer result screen that callers act on: the Lottie animation, an
 * overlay view and the retry button. There is no inflate or bind method, so the caller finds each
 * view and passes it in, and the constructor accepts nulls without complaint.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentDataTransferResultBinding
{
    public final View overlayView;
    public final AppCompatButton retryButton;
    public final LottieAnimationView animationView;

    /**
     * Keeps the animation, overlay and retry button. There is no field for the root layout given
     * as the first argument.
     */
    public FragmentDataTransferResultBinding(ConstraintLayout rootLayout, LottieAnimationView animationView, View overlayView, AppCompatButton retryButton)
    {
        this.animationView = animationView;
        this.overlayView = overlayView;
        this.retryButton = retryButton;
    }
}
