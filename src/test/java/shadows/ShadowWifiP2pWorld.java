/*
 * Keeps one static Wi-Fi Direct state, the current group and whether discovery runs, shared by
 * every shadow instance and channel. It changes that state synchronously, but only posts to the
 * main looper the listener callbacks and broadcasts describing the change, so a test must idle
 * that looper before the app sees anything. Tests steer the other device through peerJoins and
 * peerLeaves, read the state through currentGroup and isDiscovering, and clear it with resetWorld.
 * Connection info reports a client's group as formed at once, but an owner's only once a client
 * has joined.
 */
package shadows;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the platform's Wi-Fi Direct (a Robolectric shadow of WifiP2pManager), not a model of
 * it: one group state for the whole process whatever the channel, one other device listed as a
 * peer, a group formed on connect (this device as client) or on createGroup (this device as owner),
 * group and connection info with this machine's loopback address as the owner's, and the
 * WIFI_P2P_* broadcasts the app's receivers listen for. Callbacks and broadcasts are posted on the
 * main looper.
 */
@Implements(value = WifiP2pManager.class)
public class ShadowWifiP2pWorld extends ShadowWifiP2pManager {
    /** The other device of the stand-in. */
    public static final String PEER_NAME = "Other device";
    /**
     * connect succeeds only for this address; any other address gets a BUSY failure.
     */
    public static final String PEER_ADDRESS = "02:00:00:00:00:02";
    public static final String THIS_NAME = "This device";
    public static final String THIS_ADDRESS = "02:00:00:00:00:01";

    /**
     * Null when no group exists; set by connect and createGroup, and cleared by removeGroup,
     * peerLeaves and resetWorld.
     */
    private static WifiP2pGroup group;
    private static boolean discovering;

    /**
     * Robolectric runs this between tests to clear the static fields, and it also calls the parent
     * shadow's reset.
     */
    @Resetter
    public static void resetWorld() {
        group = null;
        discovering = false;
        ShadowWifiP2pManager.reset();
    }

    public static WifiP2pDevice peer() {
        return device(PEER_NAME, PEER_ADDRESS);
    }

    public static WifiP2pDevice self() {
        return device(THIS_NAME, THIS_ADDRESS);
    }

    /**
     * Builds a fresh device on every call, so a caller that changes one does not affect the
     * others.
     */
    private static WifiP2pDevice device(String name, String address) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        device.status = WifiP2pDevice.AVAILABLE;
        return device;
    }

    /** The current group, or null. */
    public static WifiP2pGroup currentGroup() {
        return group;
    }

    public static boolean isDiscovering() {
        return discovering;
    }

    /** The other device joins the group this device owns (what a sender's connect does there). */
    public static void peerJoins() {
        // Only an owned group takes a client; with no group or a client-side group nothing happens
        // and no broadcast is sent. The added client is what makes requestConnectionInfo report
        // the owner's group as formed.
        if (group != null && group.isGroupOwner()) {
            group.addClient(peer());
            sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        }
    }

    /** The other device leaves: the group ends. */
    public static void peerLeaves() {
        if (group != null) {
            group = null;
            sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void sendBroadcast(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        // The context is read now but the broadcast is posted, so it arrives in the same order as
        // the listener callbacks posted around it.
        post(() -> context.sendBroadcast(intent));
    }

    private static void success(WifiP2pManager.ActionListener listener) {
        if (listener != null) {
            post(listener::onSuccess);
        }
    }

    private static void failure(WifiP2pManager.ActionListener listener) {
        if (listener != null) {
            // Every failure reports BUSY as its reason.
            post(() -> listener.onFailure(WifiP2pManager.BUSY));
        }
    }

    @Implementation
    @Override
    protected WifiP2pManager.Channel initialize(Context context, Looper looper, WifiP2pManager.ChannelListener listener) {
        // Wi-Fi Direct is on: a receiver registered later gets this state at once, as on a device.
        Intent state = new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        state.putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        // Sent directly rather than posted, so the sticky state exists before initialize returns.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(state);
        return super.initialize(context, looper, listener);
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        discovering = true;
        // Posted in this order: the listener's success, discovery started, then peers changed. A
        // receiver that answers the last one with requestPeers gets the single peer.
        success(listener);
        Intent started = new Intent(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        started.putExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED);
        sendBroadcast(started);
        sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
    }

    @Implementation
    protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        boolean wasDiscovering = discovering;
        discovering = false;
        success(listener);
        // Only a running discovery announces a stop, so stopping twice sends one broadcast; the
        // listener succeeds either way.
        if (wasDiscovering) {
            Intent stopped = new Intent(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
            stopped.putExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
            sendBroadcast(stopped);
        }
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        if (listener != null) {
            WifiP2pDeviceList peers = new WifiP2pDeviceList(new ArrayList<>(Collections.singletonList(peer())));
            post(() -> listener.onPeersAvailable(peers));
        }
    }

    @Implementation
    @Override
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        // A missing config or another address fails and leaves the group as it was.
        if (config == null || !PEER_ADDRESS.equals(config.deviceAddress)) {
            failure(listener);
            return;
        }
        success(listener);
        WifiP2pGroup formed = new WifiP2pGroup();
        formed.setIsGroupOwner(false);
        formed.setOwner(peer());
        formed.setNetworkName("DIRECT-stand-in");
        // The group is set before any posted callback runs, so a success listener or a receiver
        // asking for group info already sees it. It replaces any group that existed.
        group = formed;
        sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION));
    }

    @Implementation
    protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        success(listener);
    }

    @Implementation
    @Override
    protected void createGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // Always succeeds and replaces any existing group. This device owns the group with no
        // clients, so it is not reported as formed until peerJoins.
        WifiP2pGroup owned = new WifiP2pGroup();
        owned.setIsGroupOwner(true);
        owned.setOwner(self());
        owned.setNetworkName("DIRECT-stand-in");
        group = owned;
        success(listener);
        sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
    }

    @Implementation
    @Override
    protected void removeGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // With no group the removal fails and no broadcast is sent.
        if (group == null) {
            failure(listener);
            return;
        }
        group = null;
        success(listener);
        sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
    }

    @Implementation
    protected void deletePersistentGroup(WifiP2pManager.Channel channel, int netId, WifiP2pManager.ActionListener listener) {
        // Ignores netId and always succeeds.
        success(listener);
    }

    @Implementation
    @Override
    protected void requestGroupInfo(WifiP2pManager.Channel channel, WifiP2pManager.GroupInfoListener listener) {
        if (listener != null) {
            // The group reference is taken now, so a group set or cleared before the looper runs
            // does not change what is delivered.
            WifiP2pGroup current = group;
            post(() -> listener.onGroupInfoAvailable(current));
        }
    }

    @Implementation
    @Override
    protected void requestConnectionInfo(WifiP2pManager.Channel channel, WifiP2pManager.ConnectionInfoListener listener) {
        if (listener != null) {
            WifiP2pInfo info = new WifiP2pInfo();
            WifiP2pGroup current = group;
            // A client group counts as formed at once, an owned group only with a client: false
            // after createGroup, true after peerJoins. isGroupOwner is true for an owned group
            // either way.
            info.groupFormed = current != null && (!current.isGroupOwner() || !current.getClientList().isEmpty());
            info.isGroupOwner = current != null && current.isGroupOwner();
            // The owner address is loopback only when the group is formed, so sockets the app
            // opens to the group owner reach this same machine.
            info.groupOwnerAddress = info.groupFormed ? InetAddress.getLoopbackAddress() : null;
            post(() -> listener.onConnectionInfoAvailable(info));
        }
    }
}
