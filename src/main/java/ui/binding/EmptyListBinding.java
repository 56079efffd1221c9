/*
 * Holds a Lottie animation, a text and a RecyclerView as final fields; the constructor also takes
 * a root layout but keeps only those three views.
 */
package ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class EmptyListBinding
{
    public final LottieAnimationView emptyAnimation;
    public final TextView emptyText;
    public final RecyclerView listView;

    public EmptyListBinding(ConstraintLayout binding, LottieAnimationView emptyAnimation, RecyclerView listView, TextView emptyText)
    {
        this.emptyAnimation = emptyAnimation;
        this.listView = listView;
        this.emptyText = emptyText;
    }
}
