/*
 * Shows the entry screen for sending or receiving data and decides where a tap leads. onCreateView
 * inflates the layout and fails fast if any required card, icon or label is absent, and
 * onViewCreated attaches click listeners to the two cards. Each onResume asks Wi-Fi Direct for the
 * current group info; if a group is active, it records this device's role and calls startTransfer.
 * startTransfer checks permissions, then either navigates straight to the send or receive screen
 * or goes through an interstitial ad first.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ads.AdManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.datatransfer.send.GroupInfoRequestAction
import app.datatransfer.send.LandingClickListener
import app.datatransfer.send.LandingFragmentBase
import app.datatransfer.send.LandingNavigationAction
import app.navigation.NavigationHelper
import app.ui.PermissionUtils
import util.ViewBindings
import app.wifi.GroupInfoHandler
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import ui.binding.DualCardBinding

class DataTransferLandingFragment : LandingFragmentBase() {

    @JvmField
    var binding: DualCardBinding? = null

    /**
     * Must be assigned before startTransfer reads it, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backupDataViewModel: BackupDataViewModel

    /**
     * Picks the send destination when true and the receive destination when false; onResume
     * overwrites it from the group-owner role.
     */
    @JvmField
    var isSender = true

    /**
     * Set once an active Wi-Fi Direct group is found; when true, startTransfer skips the
     * interstitial.
     */
    @JvmField
    var wifiGroupReady = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_data_transfer_landing, container, false)
        // missingId always holds the ID being checked, so the exception names the first absent
        // view; for example, if only txtSend is missing, the chain stops there and the message
        // names txtSend.
        var missingId = R.id.cvReceive
        val receiveCard = ViewBindings.findChildViewById(R.id.cvReceive, view) as CardView?
        if (receiveCard != null) {
            missingId = R.id.cvSend
            val sendCard = ViewBindings.findChildViewById(R.id.cvSend, view) as CardView?
            if (sendCard != null) {
                missingId = R.id.imgBackupIcon
                if (ViewBindings.findChildViewById(R.id.imgBackupIcon, view) as ImageView? != null) {
                    missingId = R.id.imgTransferIcon
                    if (ViewBindings.findChildViewById(R.id.imgTransferIcon, view) as ImageView? != null) {
                        missingId = R.id.ivCenterImage
                        if (ViewBindings.findChildViewById(R.id.ivCenterImage, view) as ImageView? != null) {
                            missingId = R.id.txtReceive
                            if (ViewBindings.findChildViewById(R.id.txtReceive, view) as TextView? != null) {
                                missingId = R.id.txtReceiveDesc
                                if (ViewBindings.findChildViewById(R.id.txtReceiveDesc, view) as TextView? != null) {
                                    missingId = R.id.txtSend
                                    if (ViewBindings.findChildViewById(R.id.txtSend, view) as TextView? != null) {
                                        missingId = R.id.txtSendDesc
                                        if (ViewBindings.findChildViewById(R.id.txtSendDesc, view) as TextView? != null) {
                                            val layout = view as ConstraintLayout
                                            // Only the root and the two cards are kept in the
                                            // binding; the other views are checked for presence
                                            // but not stored.
                                            binding = DualCardBinding(layout, receiveCard, sendCard)
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun startTransfer() {
        // With a null context nothing happens; without the required permissions a dialog offers to
        // open this app's system settings page, and the transfer is abandoned for this call.
        context?.let {
            if (!PermissionUtils.hasRequiredPermissions(it)) {
                PermissionUtils.showPermissionDialog(it, {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", it.packageName, null))
                    )
                }, {})
                return
            }
        } ?: return

        activity?.let { act ->
            if (backupDataViewModel.isRunning || wifiGroupReady) {
                if (isSender) {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_homeFragment_to_sendFragment
                    )
                } else {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_homeFragment_to_receiveFragment
                    )
                }
            } else {
                // LandingNavigationAction is handed over as the follow-up step for the ad call.
                AdManager.showInterstitial(
                    act,
                    lifecycleScope,
                    LandingNavigationAction(this)
                )
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Continue straight into a transfer when a Wi-Fi Direct group already exists
        val onGroupInfo: (Boolean, Boolean) -> Unit = { active, isGroupOwner ->
            if (active) {
                wifiGroupReady = true
                // The group owner takes the receive side and a client takes the send side.
                isSender = !isGroupOwner
                startTransfer()
            }
        }
        val context: Context? = activity
        if (context != null) {
            val systemService = context.getSystemService(Context.WIFI_P2P_SERVICE)
            val manager = systemService as? WifiP2pManager
            var channel: WifiP2pManager.Channel? = null
            if (manager != null) {
                // If the Wi-Fi P2P service is unavailable, manager stays null and the safe call
                // below skips the group-info request.
                channel = manager.initialize(context, context.mainLooper, null)
            }
            val groupInfoAction = GroupInfoRequestAction(manager, channel, onGroupInfo)
            manager?.requestGroupInfo(channel, GroupInfoHandler(groupInfoAction, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each card gets the same listener type, told apart only by the integer passed with it.
        binding?.let { bind ->
            bind.rightCard.setOnClickListener(LandingClickListener(this, 0))
            bind.leftCard.setOnClickListener(LandingClickListener(this, 1))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
