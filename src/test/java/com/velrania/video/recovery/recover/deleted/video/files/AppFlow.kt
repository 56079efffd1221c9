/*
 * Shared steps that drive the app like a user on Robolectric's emulated device: set the
 * permission, storage and network state, launch the first activity after the start-up provider,
 * advance the main looper and read the navigation destination. Tests choose the device state by
 * calling grant before launch and online after it. launchHome chains grant, launch, a three-second
 * wait and the Get Started click, then asserts that Home was reached. Everything works on the one
 * Application and main looper, so state set here stays for the rest of the test.
 */
package com.velrania.video.recovery.recover.deleted.video.files

import android.Manifest
import android.app.Application
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Runs the app from its start as a user does, on Robolectric's emulated device. */
object AppFlow {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The runtime permissions the permission screen is expected to request; StartJobsTest compares
     * the actual request with this list in this exact order.
     */
    val permissions = arrayOf(
        Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
        Manifest.permission.POST_NOTIFICATIONS
    )

    /** Runs the main looper, moving the clock on by the given seconds. */
    fun idle(seconds: Long = 0) {
        // With zero seconds this still runs every task already due; a larger value also releases
        // posts delayed up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** As Android does at process start, the start-up provider runs before the first activity. */
    fun launch(): ActivityController<PermissionActivity> {
        // Declares the Wi-Fi Direct feature before anything starts, so feature checks made during
        // start-up find it.
        shadowOf(app.packageManager)
            .addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_WIFI_DIRECT })
        // Runs the androidx.startup initializers first, because an activity built by a test does
        // not start them by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // setup drives the activity through create, start, post-create and resume; the idle then
        // runs the work it posted along the way.
        return Robolectric.buildActivity(PermissionActivity::class.java).setup().also { idle() }
    }

    /** The user grants the runtime permissions and all-files access. */
    fun grant() {
        // All-files access (API 30+) follows the MANAGE_EXTERNAL_STORAGE permission while its app-op
        // is at its default; Robolectric needs an external storage volume to ask about.
        shadowOf(app).grantPermissions(*permissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("emulated")
    }

    /** The device has an internet connection. */
    fun online() {
        // Gives the currently active network the internet capability; tests that need the offline
        // state first call this only after launch.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Null while the nav controller has no destination.
     */
    fun destination(activity: PermissionActivity) = activity.navController.currentDestination?.id

    /** From the start to Home with the permissions granted: Get Started, then its button. */
    fun launchHome(): PermissionActivity {
        grant()
        val activity = launch().get()
        // Three seconds let the Get Started screen finish its delayed work before its button is
        // pressed.
        idle(3)
        activity.findViewById<View>(R.id.btnGetStarted).performClick()
        idle(1)
        // Fails here, not in the caller, when the start flow does not end on Home.
        assertEquals(R.id.homeFragment, destination(activity))
        return activity
    }
}
