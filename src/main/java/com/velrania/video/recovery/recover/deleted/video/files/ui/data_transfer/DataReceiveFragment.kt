/*
 * Runs the receiving side of a Wi-Fi Direct transfer screen: it builds its view binding by hand,
 * then switches between a searching layout, a connected layout and a receiving layout.
 * onViewCreated creates the WifiDirectManager, wires the buttons to listener objects identified by
 * integer codes, launches receiveData, and asks for the current group info. If a group exists, it
 * registers the P2P receiver and binds DataTransferService, whose connection callback stores the
 * service and starts the progress coroutine. The isTransferStarted and isServiceBound flags are
 * shared by these steps, and onDestroy reverses them: it stops discovery, unregisters the receiver
 * and unbinds.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.github.guilhe.views.CircularProgressView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.datatransfer.send.ButtonClickListener
import app.datatransfer.send.ReceiveClickListener
import app.datatransfer.send.ReceiveFragmentBase
import app.datatransfer.send.setReceiverProgress
import transfer.receiveData
import app.recover.ui.SendingFilesAdapter
import app.ui.PermissionUtils
import app.ui.UiUtils
import app.ui.setDebouncedClickListener
import app.wifi.WifiDirectManager
import app.navigation.NavigationHelper
import util.ViewBindings
import ui.binding.ProgressLayoutBinding
import ui.binding.FragmentDataReceiveBinding
import ui.binding.SearchAnimBinding
import ui.binding.LayoutReceiverConnectedBinding

/**
 * Most state is held in public vars because top-level helpers such as receiveData,
 * setReceiverProgress and the click listeners take this fragment as an argument and work on it
 * directly.
 */
class DataReceiveFragment : ReceiveFragmentBase() {

    /**
     * Null until onCreateView assigns it; every UI helper reaches views through ?.let, so a call
     * made before the view exists does nothing.
     */
    var _binding: FragmentDataReceiveBinding? = null
    /**
     * navigateToResult reads this, so calling it before the property is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DataTransferViewModel

    /**
     * Set true both right after bindService and in onServiceConnected, and cleared in
     * onServiceDisconnected; onDestroy unbinds only while it is true.
     */
    var isServiceBound = false
    var connectionManager: WifiDirectManager? = null
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, so every reader must
     * handle null.
     */
    var _transferService: DataTransferService? = null
    var receiveJob: Job? = null
    /**
     * Guards the receiveData launch in onServiceConnected. onViewCreated sets it true before
     * binding, so that second launch runs only if the flag is false at connection time. onDestroy
     * resets it.
     */
    var isTransferStarted = false
    var filesAdapter: SendingFilesAdapter? = null
    /**
     * A single instance is kept because unbindService must get the same ServiceConnection object
     * that was passed to bindService.
     */
    val serviceConnection = ServiceConnectionImpl()

    companion object {

        // Fallback status in onSaveInstanceState when no service is bound; an Int never equals
        // TransferStatus.SENDING, so no transfer flag is saved in that case.
        const val initialStatus = 0

        // Starts the service only while App.foreground is true and App.transferActive is false,
        // and otherwise just logs. The stop request is sent unconditionally. Nothing happens when
        // the fragment has no activity.
        fun setServiceRunning(fragment: DataReceiveFragment, start: Boolean) {
            fragment.activity?.let { activity ->
                if (start) {
                    if (App.foreground && !App.transferActive) {
                        activity.startService(
                            Intent(
                                activity, DataTransferService::class.java
                            )
                        )
                    } else {
                        Log.d("App status ", "App is in Background")
                    }
                } else {
                    activity.stopService(Intent(activity, DataTransferService::class.java))
                }
            }
        }

        // Hides the receiving and connected layouts, then shows the searching layout with the
        // waiting text and a running ripple; it is a no-op when the binding is null.
        fun showWaitingState(fragment: DataReceiveFragment) {
            fragment._binding?.let { binding ->
                UiUtils.hideView(binding.layoutReceivingData.rootLayout)
                UiUtils.hideView(binding.layoutConnectionEstablished.rootLayout)
                UiUtils.showView(binding.layoutSearchingForDevices.rootLayout)
                binding.layoutSearchingForDevices.labelText.text =
                    fragment.getString(R.string.waiting_for_connection)
                binding.layoutSearchingForDevices.searchingAnimation.startRippleAnimation()
            }
        }

    }

    /**
     * Declared inner so the callbacks can write the enclosing fragment's fields.
     */
    inner class ServiceConnectionImpl : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            run {
                // This cast works only for the service's in-process binder; any other IBinder
                // would throw ClassCastException.
                val binder = service as DataTransferService.LocalBinder
                this@DataReceiveFragment.isServiceBound = true
                this@DataReceiveFragment._transferService = binder.getService()

                // The earlier progress job is cancelled first, so a repeated connection does not
                // leave two progress coroutines running.
                this@DataReceiveFragment.receiveJob?.cancel()
                // The job runs in lifecycleScope on the main dispatcher, so it is cancelled when
                // the fragment's lifecycle is destroyed.
                this@DataReceiveFragment.receiveJob = lifecycleScope.launch(Dispatchers.Main) {
                    setReceiverProgress(this)
                }

                if (!this@DataReceiveFragment.isTransferStarted) {
                    this@DataReceiveFragment.activity?.let { activity ->
                        this@DataReceiveFragment.isTransferStarted = true
                        lifecycleScope.launch {
                            receiveData(this@DataReceiveFragment, activity)
                        }
                    }
                }
            }
        }

        /**
         * Only drops the service reference and the bound flag; no unbind is issued here.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            run {
                this@DataReceiveFragment._transferService = null
                this@DataReceiveFragment.isServiceBound = false
            }
        }
    }

    /**
     * A no-op callback for stopDiscovery, whose result is not needed during teardown.
     */
    object IgnoreBooleanCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {}
    }

    /**
     * Does nothing when detached. It clears filesAdapter, marks the transfer as not succeeded
     * and shows the connected state before navigating.
     */
    fun navigateToResult() {
        if (activity != null) {
            filesAdapter = null
            viewModel.isTransferSuccessful = false
            showConnectedState()
            // The whole value is replaced with a copy in which only the status changes to IDLE, so
            // the other fields are kept.
            _transferService?.transferState?.let { state ->
                state.value = state.value.copy(state = DataTransferService.TransferStatus.IDLE)
            }
            NavigationHelper.navigate(findNavController(), R.id.action_receive_to_result)
        }
    }

    /**
     * Stops the ripple only if it is running, then leaves the connected layout visible with the
     * start and disconnect buttons and hides the stop button.
     */
    fun showConnectedState() {
        _binding?.let { binding ->
            if (binding.layoutSearchingForDevices.searchingAnimation.isRippleAnimationRunning) {
                binding.layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()
            }
            binding.layoutReceivingData.rootLayout.visibility = View.GONE
            binding.layoutSearchingForDevices.rootLayout.visibility = View.GONE
            binding.layoutConnectionEstablished.rootLayout.visibility = View.VISIBLE
            binding.layoutConnectionEstablished.startButton.text =
                getString(R.string.start_receiving)
            binding.layoutConnectionEstablished.startButton.visibility = View.VISIBLE
            binding.layoutConnectionEstablished.disconnectButton.visibility = View.VISIBLE
            binding.layoutConnectionEstablished.stopButton.visibility = View.GONE
        }
    }

    /**
     * Uses the same connected layout as showConnectedState, but the button visibility is inverted:
     * only the stop button stays visible.
     */
    fun showTransferringState() {
        _binding?.let { binding ->
            if (binding.layoutSearchingForDevices.searchingAnimation.isRippleAnimationRunning) {
                binding.layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()
            }
            binding.layoutReceivingData.rootLayout.visibility = View.GONE
            binding.layoutSearchingForDevices.rootLayout.visibility = View.GONE
            binding.layoutConnectionEstablished.rootLayout.visibility = View.VISIBLE
            binding.layoutConnectionEstablished.startButton.visibility = View.GONE
            binding.layoutConnectionEstablished.disconnectButton.visibility = View.GONE
            binding.layoutConnectionEstablished.stopButton.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the layout and assembles FragmentDataReceiveBinding by hand. Each required child
     * view is looked up by id, and a missing one throws NullPointerException with that id's
     * resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_data_receive, container, false)
        val appBarBottomView = ViewBindings.findChildViewById(R.id.appBarBottomView, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.appBarBottomView)
                )
            )
        val searchingStatusView = ViewBindings.findChildViewById(R.id.layoutConnectionEstablished, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.layoutConnectionEstablished)
                )
            )
        val searchingStatusBinding = LayoutReceiverConnectedBinding.bind(searchingStatusView)
        val layoutReceivingDataView = ViewBindings.findChildViewById(R.id.layoutReceivingData, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.layoutReceivingData)
                )
            )
        // The progress views are searched inside layoutReceivingDataView, not in the root, because
        // they belong to that included layout.
        val btnCancel = ViewBindings.findChildViewById(R.id.btnCancel, layoutReceivingDataView) as AppCompatButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(
                        R.id.btnCancel
                    )
                )
            )
        val rvFiles = ViewBindings.findChildViewById(R.id.rvFiles, layoutReceivingDataView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.rvFiles)
                )
            )
        val sendProgress = ViewBindings.findChildViewById(R.id.sendProgress, layoutReceivingDataView) as CircularProgressView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.sendProgress)
                )
            )
        val tvFilesSend = ViewBindings.findChildViewById(R.id.tvFilesSend, layoutReceivingDataView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.tvFilesSend)
                )
            )
        val tvProgress = ViewBindings.findChildViewById(R.id.tvProgress, layoutReceivingDataView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.tvProgress)
                )
            )
        val tvSendingFilesLabel = ViewBindings.findChildViewById(R.id.tvSendingFilesLabel, layoutReceivingDataView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.tvSendingFilesLabel)
                )
            )
        val tvTotalFiles = ViewBindings.findChildViewById(R.id.tvTotalFiles, layoutReceivingDataView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    layoutReceivingDataView.resources.getResourceName(R.id.tvTotalFiles)
                )
            )
        // The arguments are positional and must follow the constructor order of
        // ProgressLayoutBinding.
        val progressLayoutBinding = ProgressLayoutBinding(
            layoutReceivingDataView as ConstraintLayout,
            btnCancel,
            rvFiles,
            sendProgress,
            tvFilesSend,
            tvProgress,
            tvTotalFiles
        )
        val layoutSearchingForDevicesView = ViewBindings.findChildViewById(R.id.layoutSearchingForDevices, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.layoutSearchingForDevices)
                )
            )
        val searchAnimBinding = SearchAnimBinding.bind(layoutSearchingForDevicesView)

        _binding = FragmentDataReceiveBinding(
            view as ConstraintLayout,
            appBarBottomView,
            searchingStatusBinding,
            progressLayoutBinding,
            searchAnimBinding
        )

        // Hides the host activity's main content layout. The cast throws ClassCastException if the
        // fragment is hosted by anything other than PermissionActivity.
        activity?.let { activity ->
            (activity as PermissionActivity).mainDrawerBinding?.contentBinding?.rootLayout?.visibility =
                View.GONE
        }
        return _binding?.rootLayout
    }

    /**
     * Teardown runs only while an activity is attached, because unregisterReceiver and
     * unbindService are called on it.
     */
    override fun onDestroy() {
        run {
            activity?.let { activity ->
                connectionManager?.stopDiscovery(IgnoreBooleanCallback)
                // unregisterReceiver and unbindService throw IllegalArgumentException when the
                // target is not registered or bound; the catch only prints the stack trace and
                // continues to super.onDestroy.
                try {
                    this.isTransferStarted = false
                    val wifiManager = connectionManager
                    if (wifiManager != null) {
                        val stateReceiverObj = wifiManager.receiver

                        if (stateReceiverObj != null) {
                            activity.unregisterReceiver(stateReceiverObj)
                        }
                    }
                    this.connectionManager = null
                    // isServiceBound is set right after bindService, so the unbind happens here
                    // even if onServiceConnected has not fired yet.
                    if (this.isServiceBound) {
                        activity.unbindService(this.serviceConnection)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

        super.onDestroy()
    }

    /**
     * Records whether the service was SENDING, so that onViewCreated after recreation can choose
     * where to go. For example, with status SENDING the key is true; on restore with permissions
     * missing, navigateToResult runs instead of navigateUp.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val state = _transferService?.transferState?.value
        val status = if (state != null) {
            state.state
        } else {
            initialStatus
        }
        if (status == DataTransferService.TransferStatus.SENDING) {
            outState.putBoolean("save_state_transfer", true)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * All setup requires an attached activity; without one, only super.onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        run {
            super.onViewCreated(view, savedInstanceState)
            activity?.let { activity ->
                (activity as PermissionActivity).mainDrawerBinding?.appBarBinding?.let { appBar ->
                    appBar.thumbnailImage?.let { thumbnail ->
                        thumbnail.setDebouncedClickListener {
                            findNavController().navigateUp()
                        }
                    }
                }

                // A new manager is created for each view creation and tied to lifecycleScope;
                // onDestroy releases it.
                this.connectionManager = WifiDirectManager(activity, lifecycleScope, false)
                _binding?.let { binding ->
                    binding.layoutConnectionEstablished.disconnectButton.setOnClickListener(
                        ReceiveClickListener(this, 2)
                    )
                    binding.layoutConnectionEstablished.startButton.setOnClickListener(
                        ButtonClickListener(0, activity, this)
                    )
                    binding.layoutConnectionEstablished.stopButton.setOnClickListener(
                        ReceiveClickListener(this, 3)
                    )
                    binding.layoutReceivingData.cancelButton.setOnClickListener(
                        ReceiveClickListener(this, 4)
                    )
                }

                // receiveData is launched here whether or not the service is bound, and the flag
                // is set first so that onServiceConnected does not launch it a second time.
                this@DataReceiveFragment.activity?.let { activity ->
                    isTransferStarted = true
                    lifecycleScope.launch {
                        receiveData(this@DataReceiveFragment, activity)
                    }
                }

                // The callback stores the group result in connectionManager.connected before it
                // branches on it.
                connectionManager?.checkGroupInfo { connected ->
                    connectionManager?.connected = connected
                    // With no group, connectingState is cleared. The P2P receiver is then
                    // registered only if ACCESS_FINE_LOCATION is granted; otherwise the ripple
                    // stops and an indefinite snackbar appears whose action is
                    // ReceiveClickListener code 1.
                    if (!connected) {
                        connectionManager?.connectingState?.value = null
                        this@DataReceiveFragment.activity?.let { activity ->
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                connectionManager?.registerP2pReceiver()
                            } else {
                                _binding?.let { binding ->
                                    if (binding.layoutSearchingForDevices.searchingAnimation.isRippleAnimationRunning) {
                                        binding.layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()
                                    }
                                }
                                (activity as PermissionActivity).mainDrawerBinding?.navDrawer?.let { drawer ->
                                    UiUtils.showSnackbarWithAction(
                                        drawer,
                                        getString(R.string.permissions_denied),
                                        getString(R.string.ok),
                                        Snackbar.LENGTH_INDEFINITE,
                                        ReceiveClickListener(this, 1)
                                    )
                                }
                            }
                        }
                    } else {
                        // With a group, the receiver is registered and the service is bound.
                        // BIND_AUTO_CREATE creates the service if it is not already running.
                        connectionManager?.registerP2pReceiver()
                        activity.bindService(
                            Intent(activity, DataTransferService::class.java),
                            serviceConnection,
                            Context.BIND_AUTO_CREATE
                        )
                        isServiceBound = true
                    }
                }

                // Both branches act only when the required permissions are missing: a restored
                // transfer goes to the result screen, and any other case goes back. With the
                // permissions granted, nothing happens here.
                if (savedInstanceState != null && savedInstanceState.getBoolean("save_state_transfer")) {
                    if (!PermissionUtils.hasRequiredPermissions(activity)) {
                        navigateToResult()
                    }
                } else {
                    if (!PermissionUtils.hasRequiredPermissions(activity)) {
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
