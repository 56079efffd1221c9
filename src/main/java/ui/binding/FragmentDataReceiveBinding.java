/*
 * Groups the receive screen's root, a plain view under the app bar and three nested bindings, one
 * per panel. There is only a constructor that stores what it is given, so the caller must already
 * have built each nested binding; for the connected panel, LayoutReceiverConnectedBinding.bind can
 * supply one. Nothing here checks for null.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The receive screen (fragment_data_receive): waiting, connected and receiving panels.
 */
public final class FragmentDataReceiveBinding
{
    public final ConstraintLayout rootLayout;
    public final View appBarBottomView;
    public final LayoutReceiverConnectedBinding layoutConnectionEstablished;
    public final ProgressLayoutBinding layoutReceivingData;
    public final SearchAnimBinding layoutSearchingForDevices;

    public FragmentDataReceiveBinding(ConstraintLayout rootLayout, View appBarBottomView, LayoutReceiverConnectedBinding layoutConnectionEstablished, ProgressLayoutBinding layoutReceivingData, SearchAnimBinding layoutSearchingForDevices)
    {
        this.rootLayout = rootLayout;
        this.appBarBottomView = appBarBottomView;
        this.layoutConnectionEstablished = layoutConnectionEstablished;
        this.layoutReceivingData = layoutReceivingData;
        this.layoutSearchingForDevices = layoutSearchingForDevices;
    }
}
