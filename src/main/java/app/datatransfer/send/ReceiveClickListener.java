/*
 * Click handler for the receive screen, whose int action picks one of five behaviours against one
 * DataReceiveFragment. Actions 0 and 1 both navigate up; action 2 stops Wi-Fi Direct discovery and
 * asks for the current group info, handing the reply to GroupInfoHandler. Action 3 closes the
 * transfer service's listening server socket and every other action closes its connected socket,
 * both then switching the screen to its connected state. A close that throws IOException is passed
 * on unchanged through rethrow and skips that state change.
 */
package app.datatransfer.send;

import android.net.wifi.p2p.WifiP2pManager;
import android.view.View;

import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService;
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataReceiveFragment;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import androidx.navigation.fragment.NavHostFragment;

import app.wifi.GroupInfoHandler;
import app.wifi.NoOpFlagHandler;
import app.wifi.NoOpStopHandler;
import app.wifi.WifiDirectManager;

public final class ReceiveClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 have their own branches; any other value closes the connected socket.
     */
    public final int action;
    public final DataReceiveFragment fragment;

    public ReceiveClickListener(DataReceiveFragment dataReceiveFragment, int i) {
        this.action = i;
        this.fragment = dataReceiveFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerSocket serverSocket;
        Socket socket;
        ServerSocket serverSocket2;
        Socket socket2;
        switch (this.action) {
            case 0:
                DataReceiveFragment dataReceiveFragment = this.fragment;
                NavHostFragment.findNavController(dataReceiveFragment).navigateUp();
                return;
            case 1:
                DataReceiveFragment dataReceiveFragment2 = this.fragment;
                NavHostFragment.findNavController(dataReceiveFragment2).navigateUp();
                return;
            case 2:
                DataReceiveFragment dataReceiveFragment3 = this.fragment;
                NoOpFlagHandler callback = NoOpFlagHandler.INSTANCE;
                // With no connection manager the click does nothing.
                WifiDirectManager wifiDirectManager = dataReceiveFragment3.getConnectionManager();
                if (wifiDirectManager != null) {
                    wifiDirectManager.stopDiscovery(NoOpStopHandler.INSTANCE);
                    // The group info request needs both the P2P manager and its channel; if the
                    // manager is null no request is sent, though discovery has already been
                    // stopped.
                    WifiP2pManager wifiP2pManager = wifiDirectManager.getWifiManager();
                    if (wifiP2pManager != null) {
                        wifiP2pManager.requestGroupInfo(wifiDirectManager.getChannel(), new GroupInfoHandler(callback, wifiDirectManager));
                    }
                    return;
                }
                return;
            case 3:
                DataReceiveFragment dataReceiveFragment4 = this.fragment;
                DataTransferService dataTransferService = dataReceiveFragment4.get_transferService();
                if (dataTransferService != null) {
                    serverSocket2 = dataTransferService.serverSocket;
                } else {
                    serverSocket2 = null;
                }
                // The socket is closed only when the service has one and it is still open; a
                // missing service or socket goes straight to the state change.
                if (serverSocket2 != null && !serverSocket2.isClosed()) {
                    DataTransferService dataTransferService2 = dataReceiveFragment4.get_transferService();
                    if (dataTransferService2 != null && (serverSocket = dataTransferService2.serverSocket) != null) {
                        try {
                            serverSocket.close();
                        } catch (IOException e) {
                            throw rethrow(e);
                        }
                    }
                }
                // Runs whether or not a socket was closed, so the screen reaches the connected
                // state unless close threw.
                dataReceiveFragment4.showConnectedState();
                return;
            default:
                DataReceiveFragment dataReceiveFragment5 = this.fragment;
                DataTransferService dataTransferService3 = dataReceiveFragment5.get_transferService();
                if (dataTransferService3 != null) {
                    socket = dataTransferService3.socket;
                } else {
                    socket = null;
                }
                // Same handling as action 3, applied to the connected data socket instead of the
                // listening server socket.
                if (socket != null && !socket.isClosed()) {
                    DataTransferService dataTransferService4 = dataReceiveFragment5.get_transferService();
                    if (dataTransferService4 != null && (socket2 = dataTransferService4.socket) != null) {
                        try {
                            socket2.close();
                        } catch (IOException e) {
                            throw rethrow(e);
                        }
                    }
                }
                dataReceiveFragment5.showConnectedState();
                return;
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original IOException leave onClick, and the RuntimeException return type lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }
}
