package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The receive screen (fragment_data_receive): waiting, connected and receiving panels.
 */
public final class ReceiverLayoutBinding
{
    public final ConstraintLayout rootLayout;
    public final View appBarBottomView;
    public final SearchingStatusBinding layoutConnectionEstablished;
    public final ProgressLayoutBinding layoutReceivingData;
    public final SearchAnimBinding layoutSearchingForDevices;

    public ReceiverLayoutBinding(ConstraintLayout rootLayout, View appBarBottomView, SearchingStatusBinding layoutConnectionEstablished, ProgressLayoutBinding layoutReceivingData, SearchAnimBinding layoutSearchingForDevices)
    {
        this.rootLayout = rootLayout;
        this.appBarBottomView = appBarBottomView;
        this.layoutConnectionEstablished = layoutConnectionEstablished;
        this.layoutReceivingData = layoutReceivingData;
        this.layoutSearchingForDevices = layoutSearchingForDevices;
    }
}
