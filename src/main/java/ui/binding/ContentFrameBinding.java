/*
 * Groups a title text, a frame container and their root layout; MainDrawerBinding.bind fills it
 * from the adLoadingText, adContainer and contentRoot views, in that argument order.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentFrameBinding
{
    public final FrameLayout container;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    public ContentFrameBinding(TextView titleText, FrameLayout container, ConstraintLayout rootLayout)
    {
        this.titleText = titleText;
        this.container = container;
        this.rootLayout = rootLayout;
    }
}
