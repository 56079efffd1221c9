/*
 * Application class that observes the process lifecycle, registered in onCreate, to keep the
 * shared foreground flag current. On each resume it sets the flag, checks on a background
 * coroutine for Wi-Fi Direct support and, if present, requests P2P group info so
 * ServiceToggleCallback can start or stop DataTransferService from the reply. Pause and stop clear
 * the flag, which ServiceToggleCallback reads together with transferActive. onAcknowledge opens
 * PermissionActivity in a fresh task only when the shared count is 1 on entry.
 */
package com.velrania.video.recovery.recover.deleted.video.files.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pManager
import android.os.StrictMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.acknowledge.AcknowledgeListener
import app.di.GeneratedApplication
import app.theme.AttrHelper
import app.wifi.GroupInfoHandler
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class App : GeneratedApplication(), LifecycleObserver, AcknowledgeListener
{
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun handleFileTransferService()
    {
        foreground = true

        CoroutineScope(Dispatchers.Default).launch {

            // Substring match on each feature name; null entries or names count as no match.
            val hasWifiDirect = applicationContext.packageManager.systemAvailableFeatures.any { it?.name?.contains(PackageManager.FEATURE_WIFI_DIRECT) == true }

            if(hasWifiDirect)
            {
                val p2pManager = this@App.getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
                val channel = p2pManager.initialize(this@App, mainLooper, null)

                val callback = ServiceToggleCallback(this@App)
                p2pManager.requestGroupInfo(channel, GroupInfoHandler(callback, 0))
            }
        }
    }

    override fun onAcknowledge()
    {
        if(AttrHelper.acknowledgeCount == 1)
        {
            runBlocking {

                Intent(this@App.applicationContext, PermissionActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(it)
                }
            }
        }
        // Raised after the check, so only the call finding 1 launches; later calls see 2 or more.
        AttrHelper.acknowledgeCount++
    }

    override fun onCreate()
    {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // An empty builder sets no VM checks or penalties, replacing any earlier VM policy.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        FirebaseApp.initializeApp(this)
    }

    // App leaving the foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseApp() {
        foreground = false
    }

    // App in background
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopApp() {
        foreground = false
    }

    companion object {
        var transferActive = false
        var foreground = true
    }
}
