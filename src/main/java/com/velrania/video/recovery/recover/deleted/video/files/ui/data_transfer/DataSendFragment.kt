/*
 * Drives the sending side of a Wi-Fi Direct transfer. It shows exactly one of four panels
 * (searching, devices found, connection established, sending) and keeps a WifiDirectManager in
 * BackupDataViewModel.backupTask. It binds to DataTransferService once a group exists. When
 * isDoneClicked is false or no manager is stored, onViewCreated creates a manager, checks group
 * info and registers the P2P receiver. Otherwise it collects connectingState and switches panels,
 * service and binding on each emission. onResume builds the send list when
 * PeerCounter.groupMembers is non-empty, and onDestroy stops discovery, unregisters, clears the
 * manager and unbinds.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import app.datatransfer.send.BuildSendListCoroutine
import app.datatransfer.send.ButtonClickListener
import datatransfer.ConnectionInfoListener
import datatransfer.FragmentActionListener
import app.datatransfer.send.ReceiverProgressJob
import app.datatransfer.send.SendFragmentBase
import app.datatransfer.send.ShowFileListAction
import app.datatransfer.send.WifiDirectStateObserver

import databinding.FragmentDataSendBinding
import databinding.ListItemFoundDevicesBinding

import app.transfer.model.SendingFileModel

import app.recover.ui.SendingFilesAdapter
import app.ui.UiUtils.hideView
import app.ui.UiUtils.showSnackbarWithAction
import app.ui.UiUtils.showView
import app.ui.setDebouncedClickListener

import app.wifi.GroupInfoHandler
import app.wifi.PeerCounter
import app.wifi.WifiDirectManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Helpers such as FragmentActionListener, ButtonClickListener, ShowFileListAction and
 * ReceiverProgressJob receive this instance, so its public members can be reached from them.
 */
class DataSendFragment : SendFragmentBase() {
    /**
     * Set only by serviceConnection once binding completes and cleared on disconnect; while null,
     * onStart skips its state reset.
     */
    var transferService: DataTransferService? = null
    /**
     * Set in onCreateView and never cleared here; every UI method goes through binding?.apply, so
     * calls made while it is null change nothing.
     */
    var binding: FragmentDataSendBinding? = null

    /** Adapter of the sending list, fed with per-file progress while files go out. */
    var filesAdapter: SendingFilesAdapter? = null

    /**
     * Only isDoneClicked is read here, and it picks the branch taken in onViewCreated.
     */
    @Inject
    lateinit var viewModel: DataTransferViewModel

    /**
     * Holds the manager (backupTask) shared across this fragment's lifecycle methods and the
     * isRunning flag consumed in onResume.
     */
    @Inject
    lateinit var backupDataViewModel: BackupDataViewModel

    /**
     * Replaced by a new adapter on every showDevicesFound call; showConnectionEstablished
     * refreshes whichever adapter is current.
     */
    private var deviceAdapter: DeviceListAdapter? = null

    /**
     * The same object is passed to every bindService and unbindService call, so unbinding must use
     * this instance.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Assumes the service returns DataTransferService.LocalBinder; any other binder type
            // throws ClassCastException here.
            val binder = service as DataTransferService.LocalBinder
            transferService = binder.getService()

            // If a transfer is already SENDING when the bind completes, the sending panel appears
            // and progress collection starts at once, with the launched coroutine's scope handed
            // to ReceiverProgressJob.
            if(transferService?.transferState?.value?.state == DataTransferService.TransferStatus.SENDING){
                showSendingView()
                lifecycleScope.launch { ReceiverProgressJob(this@DataSendFragment, this).collectProgress() }
            }

        }

        // Called only when the service is lost unexpectedly; clearing the reference keeps onStart
        // from touching a dead service.
        override fun onServiceDisconnected(arg0: ComponentName) {
            transferService = null
        }
    }

    /**
     * Passed to stopDiscovery in onDestroy, where the result is ignored.
     */
    private object NoOpBooleanCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    // UI state handling functions
    fun showSearchingState() {
        // Shows the searching panel with its ripple running and hides the other three, as each
        // show method does for its own panel.
        binding?.apply {
            showView(layoutSearchingForDevices.rootLayout)
            layoutSearchingForDevices.searchingAnimation.startRippleAnimation()

            hideView(layoutDevicesFound.root)
            hideView(layoutConnectionEstablished.root)
            hideView(layoutSendingData.rootLayout)
        }
    }

    /**
     * An empty list still shows the devices-found panel, just with no rows.
     */
    fun showDevicesFound(devices: List<WifiP2pDevice>) {
        binding?.apply {
            deviceAdapter = DeviceListAdapter(devices)
            layoutDevicesFound.rvFoundDevices.adapter = deviceAdapter

            layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()

            layoutDevicesFound.root.visibility = View.VISIBLE
            layoutSearchingForDevices.rootLayout.visibility = View.GONE
            layoutConnectionEstablished.root.visibility = View.GONE
            layoutSendingData.rootLayout.visibility = View.GONE
        }
    }

    /**
     * Every row is rebound, not a single item, so each button's Connected/Connect state is
     * recomputed against the new group owner.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showConnectionEstablished() {
        binding?.apply {
            layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()
        }
        // Runs outside the binding block, so the adapter is refreshed even if the view binding is
        // gone.
        deviceAdapter?.notifyDataSetChanged()

        binding?.apply {
            layoutConnectionEstablished.root.visibility = View.VISIBLE
            layoutSearchingForDevices.rootLayout.visibility = View.GONE
            layoutDevicesFound.root.visibility = View.GONE
            layoutSendingData.rootLayout.visibility = View.GONE
        }
    }

    fun showSendingView() {
        binding?.apply {
            layoutSearchingForDevices.searchingAnimation.stopRippleAnimation()

            layoutSendingData.rootLayout.visibility = View.VISIBLE
            layoutDevicesFound.root.visibility = View.GONE
            layoutConnectionEstablished.root.visibility = View.GONE
            layoutSearchingForDevices.rootLayout.visibility = View.GONE
        }
    }

    /**
     * Each listener gets this fragment and an integer code; the same classes are reused with other
     * codes elsewhere (3 for the location snackbar, 2 for a device row).
     */
    private fun setClickListeners(context: FragmentContextWrapper) {
        binding?.apply {
            layoutConnectionEstablished.groupInfoHeader.setOnClickListener(
                FragmentActionListener(this@DataSendFragment, 1)
            )

            layoutConnectionEstablished.actionButton.setOnClickListener(
                ButtonClickListener(1, context, this@DataSendFragment)
            )

            layoutSendingData.cancelButton.setOnClickListener(
                FragmentActionListener(this@DataSendFragment, 2)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host activity is cast to PermissionActivity; any other host throws
        // ClassCastException. Its main container is hidden while this screen shows.
        binding = FragmentDataSendBinding.inflate(inflater, container, false)
        activity?.let {
            val permissionActivity = it as PermissionActivity
            permissionActivity.mainDrawerBinding?.contentBinding?.container?.visibility = View.GONE
            permissionActivity.setToolbarTitle(getString(R.string.data_transfer_half_bold))
        }

        return binding?.root
    }

    override fun onDestroy() {
        // Teardown order: stop discovery, unregister the receiver, clear backupTask, then unbind.
        // If unregisterReceiver throws, the empty catch skips clearing backupTask and unbinding.
        // With no context, nothing is torn down.
        context?.let { context ->

//        Stop the ongoing discovery
            backupDataViewModel.backupTask?.stopDiscovery(NoOpBooleanCallback)

//        Unregister the broadcast receiver
            try {
                backupDataViewModel.backupTask?.receiver?.let {
                    context.unregisterReceiver(it)
                }
                // With backupTask null, the next onViewCreated always takes the fresh-setup
                // branch.
                backupDataViewModel.backupTask = null

                context.unbindService(serviceConnection)
            } catch (e: Exception) {
            }
        }
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // isRunning is reset before any work, so only the first resume after it is set starts
        // sending.
        if(backupDataViewModel.isRunning) {
            backupDataViewModel.isRunning = false
            lifecycleScope.launch {
                // Waits 500 ms before reading PeerCounter.groupMembers; the list is read after the
                // delay, not when onResume runs.
                delay(500)
                PeerCounter.groupMembers?.forEach {
                    Log.e("name", it.fileMimeType.toString())
                }
                Log.e("count", PeerCounter.groupMembers?.size.toString())
                // A null or empty list leaves the current panel unchanged and starts nothing.
                if (PeerCounter.groupMembers?.isNotEmpty() == true) {
                    showSendingView()
                    Log.e("start", " start sending")
                    lifecycleScope.launch { ReceiverProgressJob(this@DataSendFragment, this).collectProgress() }

                    val showFileListAction = ShowFileListAction(this@DataSendFragment)

                    PeerCounter.groupMembers?.let {
                        // The send list is built off the main thread; BuildSendListCoroutine gets
                        // the list captured by let and the ShowFileListAction that displays it.
                        lifecycleScope.launch(Dispatchers.IO) {
                            BuildSendListCoroutine(this@DataSendFragment, it, showFileListAction).run()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reset the transfer state, unless a transfer is still sending

        transferService?.transferState?.let {
            // Any state other than SENDING is replaced by IDLE with zeroed counters. Before the
            // service is bound, transferService is null and nothing is reset.
            if (it.value.state != DataTransferService.TransferStatus.SENDING) it.value = DataTransferService.TransferState(DataTransferService.TransferStatus.IDLE,0L,0,0,0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before isDoneClicked, or when no manager is left (a new screen after the result screen),
        // a new WifiDirectManager is made and the group is checked. Otherwise the fragment follows
        // connectingState.
        if (!viewModel.isDoneClicked || backupDataViewModel.backupTask == null) {
            context?.let { context ->

                (activity as PermissionActivity).mainDrawerBinding?.appBarBinding?.thumbnailImage
                    ?.setDebouncedClickListener {
                        findNavController().navigateUp()
                    }

                // The context is cast to ContextWrapper and the fragment's lifecycleScope is
                // handed over, so the manager's coroutines follow the fragment, not the view.
                backupDataViewModel.backupTask = WifiDirectManager(
                    context as ContextWrapper, lifecycleScope, true
                )

                // Observes on the view's lifecycle scope, so observation stops when the view is
                // destroyed.
                WifiDirectStateObserver(this, context).observe(viewLifecycleOwner.lifecycleScope)

                // Requires the Hilt fragment context wrapper; another context type throws
                // ClassCastException.
                setClickListeners(context as FragmentContextWrapper)
            }

            // The callback stores the result in connected before branching, so other code sees it.
            backupDataViewModel.backupTask?.checkGroupInfo { isConnected ->
                backupDataViewModel.backupTask?.connected = isConnected

                when (isConnected) {
                    false -> {
                        // Clearing connectingState makes every device row show Connect.
                        backupDataViewModel.backupTask?.connectingState?.value = null
                        context?.let {
                            // The P2P receiver is registered only when fine location is granted.
                            // Otherwise an indefinite snackbar is shown, and its button runs
                            // FragmentActionListener code 3.
                            if (ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) backupDataViewModel.backupTask?.registerP2pReceiver()
                            else {
                                activity?.let { hostActivity ->
                                    (hostActivity as PermissionActivity).mainDrawerBinding
                                        ?.navDrawer?.let { navDrawer ->
                                            val cancelLabel = getString(R.string.ok)
                                            showSnackbarWithAction(
                                                navDrawer,
                                                getString(R.string.you_have_to_allow_location_permission),
                                                cancelLabel,
                                                Snackbar.LENGTH_INDEFINITE,
                                                FragmentActionListener(this, 3)
                                            )
                                        }
                                }
                            }
                        }
                    }

                    true -> {
                        backupDataViewModel.backupTask?.connected = true
                        // When already connected, the receiver is registered without a location
                        // permission check.
                        backupDataViewModel.backupTask?.registerP2pReceiver()
                    }
                }
            }
        } else {
            // collect suspends while the view lives and reacts to every group change. It stops
            // when the view's scope is cancelled.
            viewLifecycleOwner.lifecycleScope.launch {
                context?.let { context ->
                    val wrapper = context as FragmentContextWrapper
                    setClickListeners(wrapper)
                    // collect suspends for as long as the view lives and reacts to every group
                    // change.
                    backupDataViewModel.backupTask?.connectingState
                        ?.collect(object : FlowCollector<WifiP2pGroup?> {
                            override suspend fun emit(value: WifiP2pGroup?) {
                                when (value) {
                                    // No group: stop the service, show searching and ask the
                                    // system for group info again via GroupInfoHandler and
                                    // DataSendPeerCallback.
                                    null -> {
                                        toggleTransferService(false)
                                        showSearchingState()
                                        backupDataViewModel.backupTask?.let { task ->
                                            val callback = DataSendPeerCallback(this@DataSendFragment)
                                            task.wifiManager?.requestGroupInfo(
                                                task.channel,
                                                GroupInfoHandler(callback, 0)
                                            )
                                        }

                                        // unbindService throws IllegalArgumentException when not
                                        // bound, for example on the first null emission, so the
                                        // failure is swallowed.
                                        try {
                                            wrapper.unbindService(serviceConnection)
                                        } catch (e: Exception) {
                                        }
                                    }

                                    else -> {
                                        // A group exists: cancel any pending connect job and
                                        // dialog, show the connected panel, start the service and
                                        // bind to it. Each non-null emission repeats the bind with
                                        // the same connection.
                                        backupDataViewModel.backupTask?.connectJob?.cancel()
                                        backupDataViewModel.backupTask?.dismissDialog()
                                        showConnectionEstablished()
                                        toggleTransferService(true)
                                        wrapper.bindService(
                                            Intent(wrapper, DataTransferService::class.java),
                                            serviceConnection,
                                            Context.BIND_AUTO_CREATE
                                        )
                                    }
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Each call makes a new channel on the activity's main looper and hands the file list, which
     * may be null, to ConnectionInfoListener. Nothing happens when the fragment has no activity.
     */
    fun requestWifiConnectionInfo(files: List<SendingFileModel>?) {
        activity?.let { activity ->
            // Request connection info
            (activity.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager).run {
                requestConnectionInfo(
                    initialize(activity, activity.mainLooper, null),
                    ConnectionInfoListener(this@DataSendFragment, activity, files)
                )
            }
        }
    }


    /**
     * Inner class, so rows can read the current group owner from backupDataViewModel.
     */
    private inner class DeviceListAdapter(private val devices: List<WifiP2pDevice>) :
        RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

        override fun onBindViewHolder(holder: DeviceListAdapter.DeviceViewHolder, itemPosition: Int) {
            holder.binding.run {
                tvDeviceName.text = devices[itemPosition].deviceName

                // A row counts as connected only when its device address equals the group owner's
                // address. A null connectingState or owner makes the comparison false, so the row
                // shows Connect.
                if (backupDataViewModel.backupTask?.connectingState?.value?.owner?.deviceAddress == devices[itemPosition].deviceAddress) {
                    btnConnect.apply {
                        text = root.context.getString(R.string.connected)
                        background = ContextCompat.getDrawable(root.context, R.drawable.rounded_corner_design_primary_small)
                        setTextColor(ContextCompat.getColor(root.context,R.color.white))
                        // Removing the listener makes the connected row's button do nothing when
                        // tapped.
                        setOnClickListener(null)
                    }
                } else {
                    btnConnect.apply {
                        text = root.context.getString(R.string.connect)
                        background = ContextCompat.getDrawable(root.context, R.drawable.rounded_corner_design_secondary_small)
                        setTextColor(ContextCompat.getColor(root.context,R.color.black))
                        // Unconnected rows pass their own device to ButtonClickListener with code
                        // 2.
                        setOnClickListener(ButtonClickListener(2, this@DataSendFragment, devices[itemPosition]))
                    }
                }
            }
        }

        override fun getItemCount() = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DeviceViewHolder(
                ListItemFoundDevicesBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
            )

        inner class DeviceViewHolder(val binding: ListItemFoundDevicesBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Starting happens only while App.foreground is true and App.transferActive is false;
     * otherwise it just logs. Stopping calls stopService unconditionally. With no activity,
     * neither happens.
     */
    fun toggleTransferService(shouldStart: Boolean) {
        activity?.apply {
            if (shouldStart) {
                // Start DataTransferService
                if(App.foreground && !App.transferActive){
                    startService(Intent(this, DataTransferService::class.java))
                }else{
                    Log.d("App status ", "App is in Background")
                }

            } else {
                stopService(Intent(this, DataTransferService::class.java))
            }
        }
    }
}
