/*
 * Wraps the receiver's connected panel: its root and the disconnect, start and stop buttons. bind
 * checks five children, so an image and a label are required as well, and then builds the
 * instance, or it throws naming the first missing ID. FragmentDataReceiveBinding holds one of
 * these as a nested panel, so bind must succeed on that panel before the outer binding can be
 * assembled.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Buttons of the searching screen. bind checks the required children; the constructor checks
 * nothing and stores what it is given.
 */
public final class LayoutReceiverConnectedBinding
{
    /**
     * This is the view passed to bind, not a child of it.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatButton disconnectButton;
    public final AppCompatButton startButton;
    public final AppCompatButton stopButton;

    public LayoutReceiverConnectedBinding(ConstraintLayout rootLayout, AppCompatButton disconnectButton, AppCompatButton startButton, AppCompatButton stopButton)
    {
        this.rootLayout = rootLayout;
        this.disconnectButton = disconnectButton;
        this.startButton = startButton;
        this.stopButton = stopButton;
    }

    /**
     * view must be the panel's root, since lookups start from it and the cast below applies to it.
     */
    public static LayoutReceiverConnectedBinding bind(View view)
    {
        // id always holds the ID being looked up. After a break, the exception names the first
        // missing view in this order.
        int id = R.id.btnDisconnect;
        missing:
        {
            // id was set to btnDisconnect in its declaration, so the first lookup needs no
            // separate assignment.
            AppCompatButton disconnectButton = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (disconnectButton == null)
            {
                break missing;
            }

            id = R.id.btnStart;
            AppCompatButton startButton = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (startButton == null)
            {
                break missing;
            }

            id = R.id.btnStop;
            AppCompatButton stopButton = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (stopButton == null)
            {
                break missing;
            }

            // ivImage and tvSearchingLabel must exist too, or bind throws, even though no field
            // keeps them.
            id = R.id.ivImage;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(id, view);
            if (ivImage == null)
            {
                break missing;
            }

            id = R.id.tvSearchingLabel;
            TextView tvSearchingLabel = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvSearchingLabel == null)
            {
                break missing;
            }

            // This cast throws ClassCastException when view is not a ConstraintLayout.
            return new LayoutReceiverConnectedBinding((ConstraintLayout) view, disconnectButton, startButton, stopButton);
        }
        // If id is not a defined resource, getResourceName throws Resources.NotFoundException and
        // that replaces the NullPointerException.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
