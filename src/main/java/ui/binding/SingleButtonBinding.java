/*
 * Keeps one button as a final field; the constructor's layout argument is accepted but not stored.
 */
package ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleButtonBinding
{
    public final AppCompatButton button;

    public SingleButtonBinding(ConstraintLayout binding, AppCompatButton button)
    {
        this.button = button;
    }
}
