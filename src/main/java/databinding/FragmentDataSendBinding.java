package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.guilhe.views.CircularProgressView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import ui.binding.ProgressLayoutBinding;
import ui.binding.SearchAnimBinding;

import util.ViewBindings;

/**
 * The send screen (fragment_data_send): searching, found devices, connected and sending panels.
 */
public final class FragmentDataSendBinding
{
    public final ConstraintLayout root;
    public final SearchAnimBinding layoutSearchingForDevices;
    public final DevicesFound layoutDevicesFound;
    public final ConnectionEstablished layoutConnectionEstablished;
    public final ProgressLayoutBinding layoutSendingData;

    /** The list of peers found. */
    public static final class DevicesFound
    {
        public final View root;
        public final RecyclerView rvFoundDevices;

        DevicesFound(View root, RecyclerView rvFoundDevices)
        {
            this.root = root;
            this.rvFoundDevices = rvFoundDevices;
        }
    }

    /** The connected group: its header and the "select files" button. */
    public static final class ConnectionEstablished
    {
        public final View root;
        public final View groupInfoHeader;
        public final View actionButton;

        ConnectionEstablished(View root, View groupInfoHeader, View actionButton)
        {
            this.root = root;
            this.groupInfoHeader = groupInfoHeader;
            this.actionButton = actionButton;
        }
    }

    private FragmentDataSendBinding(ConstraintLayout root, SearchAnimBinding layoutSearchingForDevices, DevicesFound layoutDevicesFound, ConnectionEstablished layoutConnectionEstablished, ProgressLayoutBinding layoutSendingData)
    {
        this.root = root;
        this.layoutSearchingForDevices = layoutSearchingForDevices;
        this.layoutDevicesFound = layoutDevicesFound;
        this.layoutConnectionEstablished = layoutConnectionEstablished;
        this.layoutSendingData = layoutSendingData;
    }

    private static View require(int id, View parent)
    {
        View view = ViewBindings.findChildViewById(id, parent);
        if (view == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }

    public static FragmentDataSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View view = inflater.inflate(R.layout.fragment_data_send, parent, attachToParent);
        SearchAnimBinding searching = SearchAnimBinding.bind(require(R.id.layoutSearchingForDevices, view));
        View devicesRoot = require(R.id.layoutDevicesFound, view);
        DevicesFound devicesFound = new DevicesFound(devicesRoot, (RecyclerView) require(R.id.rvFoundDevices, devicesRoot));
        View connectedRoot = require(R.id.layoutConnectionEstablished, view);
        ConnectionEstablished connected = new ConnectionEstablished(connectedRoot,
                require(R.id.groupInfoHeader, connectedRoot), require(R.id.actionButton, connectedRoot));
        View sendingRoot = require(R.id.layoutSendingData, view);
        ProgressLayoutBinding sending = new ProgressLayoutBinding((ConstraintLayout) sendingRoot,
                (AppCompatButton) require(R.id.btnCancel, sendingRoot),
                (RecyclerView) require(R.id.rvFiles, sendingRoot),
                (CircularProgressView) require(R.id.sendProgress, sendingRoot),
                (TextView) require(R.id.tvFilesSend, sendingRoot),
                (TextView) require(R.id.tvProgress, sendingRoot),
                (TextView) require(R.id.tvTotalFiles, sendingRoot));
        return new FragmentDataSendBinding((ConstraintLayout) view, searching, devicesFound, connected, sending);
    }
}
