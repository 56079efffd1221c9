/*
 * Opens a TCP connection to the Wi-Fi Direct group owner on port 5050 and writes a single FileInfo
 * tagged "isServerAlive" that carries the current peer count. If that write succeeds, it binds to
 * DataTransferService on the main thread, where the connection cancels the service's job and
 * requests P2P connection info with a listener holding the selected files. Any exception instead
 * shows a dialog that cannot be cancelled, with retry and cancel buttons, and then closes the
 * socket. The socket is kept on the fragment's transferService, so it is replaced on every call.
 */
package app.datatransfer.send

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.p2p.WifiP2pInfo
import android.os.IBinder
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import app.transfer.ConnectionInfoListener
import app.transfer.model.FileInfo
import app.transfer.model.SendingFileModel
import app.ui.DialogButtonListener
import app.ui.UiUtils
import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ObjectOutputStream
import java.net.InetSocketAddress
import java.net.Socket

// SendSocket coroutine logic extracted from DataSendFragment
suspend fun DataSendFragment.sendSocket(
    info: WifiP2pInfo,
    activity: FragmentActivity,
    selectedData: List<SendingFileModel>,
) {
    try {
        // With transferService null, every safe call is skipped, oos is null, and the
        // ObjectOutputStream constructor throws, so the catch branch shows the dialog.
        transferService?.socket = Socket()
        val groupOwnerAddress = info.groupOwnerAddress
        // Binding to null takes an ephemeral local port on any local address.
        transferService?.socket?.bind(null)
        // The connect attempt waits at most 1000 ms, and a timeout throws into the catch branch
        // below.
        transferService?.socket?.connect(InetSocketAddress(groupOwnerAddress, 5050), 1000)
        val oos = transferService?.socket?.getOutputStream()
        val out = ObjectOutputStream(oos)
        val countPeers = PeerCounter.countPeers()
        out.writeObject(FileInfo("isServerAlive", 0L, 0, countPeers))
        // Closing this stream also closes the socket's output stream and, with it, the socket, so
        // the close in the catch branch covers only failures before this line.
        out.close()
        // The socket work above runs on the caller's dispatcher, and only the binding is moved to
        // the main thread.
        withContext(Dispatchers.Main) {
            // Its own connection, dropped once it has started the send, so the fragment's
            // serviceConnection stays the one it binds and unbinds.
            val sendingConnection =
                object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName, service: IBinder) {
                            val transferService = (service as DataTransferService.LocalBinder).getService()
                            val tempSelectedData = selectedData
                            // Any job already running on the service is cancelled before the new
                            // connection info request starts.
                            transferService.job?.cancel(null)
                            transferService.manager?.requestConnectionInfo(
                                transferService.channel,
                                ConnectionInfoListener(transferService, tempSelectedData),
                            )
                            activity.unbindService(this)
                        }

                        // Nothing is done here, because the connection has already unbound itself
                        // after its single use.
                        override fun onServiceDisconnected(name: ComponentName) {}
                    }
            // BIND_AUTO_CREATE starts the service if it is not already running.
            activity.bindService(
                Intent(
                    activity,
                    DataTransferService::class.java,
                ),
                sendingConnection,
                Context.BIND_AUTO_CREATE,
            )
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            val dialog = Dialog(activity)
            // Back presses and taps outside are ignored, so the user has to pick one of the two
            // buttons.
            dialog.setCancelable(false)
            val inflater = LayoutInflater.from(activity)

            val alertLayout =
                inflater.inflate(R.layout.wifidirectreceivernotready, null, false)

            val cancel = alertLayout.findViewById<AppCompatButton>(R.id.cancel)
            val tryagain = alertLayout.findViewById<AppCompatButton>(R.id.receivernotreadyBtn)
            val title = alertLayout.findViewById<TextView>(R.id.title)
            val titleDrc = alertLayout.findViewById<TextView>(R.id.titleDrc)

            dialog.setContentView(alertLayout)
            if (dialog.window != null) {
                // The transparent background lets the inflated layout's own shape show instead of
                // the default dialog frame.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (dialog.window != null)
                // Width comes from UiUtils for this activity, and height wraps the layout.
                dialog.window!!.setLayout(
                    UiUtils.getDialogWidth(activity),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                )
            tryagain.setOnClickListener(
                DialogButtonListener(
                    {
                        val groupMembers = PeerCounter.groupMembers
                        // Retry requests connection info only when PeerCounter holds group
                        // members, and otherwise the tap starts nothing.
                        if (groupMembers != null) {
                            requestWifiConnectionInfo(groupMembers)
                        }
                    },
                    dialog,
                    2,
                ),
            )
            cancel.setOnClickListener(
                DialogButtonListener(
                    {
                        // Cancel returns the fragment to the connection-established layout.
                        showConnectionEstablished()
                    },
                    dialog,
                    3,
                ),
            )

            // create() builds the dialog before show() displays it.
            dialog.create()
            dialog.show()
        }
        // This runs after the dialog is queued on the main thread and closes the socket opened at
        // the top, which may be unconnected or half-used.
        transferService?.socket?.close()
    }
}
