/*
 * Follows the app's start through its screens: application and component setup, the permission
 * screen, Get Started, Home's pager with its bottom navigation and exit dialog, and the app bar on
 * each destination. Each test begins with AppFlow.launch, granting permissions first when it needs
 * to skip the permission screen. Started activities, services and dialogs are read through
 * Robolectric shadows after the main looper has been idled.
 */
package com.velrania.video.recovery.recover.deleted.video.files

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.ActivityComponentImpl
import app.theme.AttrHelper
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.WebViewActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.BackgroundService
import com.velrania.video.recovery.recover.deleted.video.files.ui.splash.PermissionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = AppFlow.app
    private val permissions = AppFlow.permissions

    private fun idle(seconds: Long = 0) = AppFlow.idle(seconds)
    private fun launch() = AppFlow.launch()
    private fun grant() = AppFlow.grant()
    private fun destination(activity: PermissionActivity) = AppFlow.destination(activity)

    private fun launchHome(): PermissionActivity = AppFlow.launchHome().also {
        // The first Home visit opens the premium screen once.
        assertEquals(PremiumActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
    }

    @Test
    fun startCreatesAppJoinsComponentsAndObservesTheProcess() {
        // Robolectric builds App from the manifest, because this class does not override the
        // application.
        assertTrue(app is App)
        val activity = launch().get()
        assertEquals(R.id.permissionFragment, destination(activity))
        // The activity must have been joined to its ActivityComponentImpl during creation.
        assertTrue(activity.generatedComponent() is ActivityComponentImpl)
        // The process lifecycle is one per process (and so shared by every test here): its
        // events are sent to it directly.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // ON_RESUME first moves the registry up through every earlier state; ON_STOP then moves it
        // down, and App.foreground must follow in both directions.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(App.foreground)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertTrue(App.foreground)
    }

    @Test
    fun permissionScreenAsksThenMovesOnOrExplainsTheDenial() {
        val activity = launch().get()
        // Tapping allow must request exactly AppFlow.permissions, in that order.
        activity.findViewById<View>(R.id.btnAllowPermission).performClick()
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Clears what launch started, so the settings intent is the next one read.
        shadowOf(activity).clearNextStartedActivities()
        // The nav host is the primary navigation fragment, and its first child is the fragment of
        // the current destination.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as PermissionsFragment

        // Every result is -1, which is PackageManager.PERMISSION_DENIED, so the fragment explains
        // the denial in a dialog.
        fragment.onRequestPermissionsResult(fragment.requestCode, permissions, IntArray(permissions.size) { -1 })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The positive button opens this app's details page in the system settings.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        activity.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        grant()
        // IntArray defaults to zeros, which is PERMISSION_GRANTED for every permission, and the
        // shadow grants were made just before.
        fragment.onRequestPermissionsResult(fragment.requestCode, permissions, IntArray(permissions.size))
        idle()
        assertEquals(R.id.getStartedFragment, destination(activity))
    }

    @Test
    fun getStartedShowsItsCardWhenTheAdFailsAndGoesHome() {
        grant()
        val activity = launch().get()
        assertEquals(R.id.getStartedFragment, destination(activity))
        // Three seconds for the ad the screen waits on to fail, after which the card replaces the
        // progress bar.
        idle(3)
        val card = activity.findViewById<View>(R.id.cvGetStarted)
        assertTrue(card.isShown)
        assertFalse(activity.findViewById<View>(R.id.progressBar).isShown)
        activity.findViewById<View>(R.id.btnGetStarted).performClick()
        idle(1)
        assertEquals(R.id.homeFragment, destination(activity))
    }

    @Test
    fun homeKeepsPagerAndNavigationInStepAndAsksBeforeExit() {
        val activity = launchHome()
        // Reaching Home starts BackgroundService, so it is the next service the application
        // started.
        assertEquals(BackgroundService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        val bottomNav = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNav)
        // Selecting the backup item moves the pager to page 1, and moving the pager to page 2
        // selects the transfer item, so the two stay in step both ways.
        bottomNav.selectedItemId = R.id.nav_data_backup
        idle()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2
        idle()
        assertEquals(R.id.nav_data_transfer, bottomNav.selectedItemId)

        // Back on Home opens a confirmation dialog instead of finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // No closes the dialog and keeps the activity open.
        dialog.findViewById<View>(R.id.no).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // Exit finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appBarFollowsTheDestination() {
        val activity = launchHome()
        val bar = activity.mainDrawerBinding!!.appBarBinding
        // On Home the bar shows its logo and hides the banner image that the scan screen shows.
        assertTrue(bar.appBar.isShown)
        assertFalse(bar.bannerImage.isShown)
        assertTrue(bar.logoImage.isShown)

        bar.logoImage.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The privacy-settings item is visible exactly when AttrHelper reports that privacy
        // options are required.
        assertEquals(AttrHelper.privacyOptionsRequired, menu.findItem(R.id.privacy_settings).isVisible)

        // Offline, the premium icon starts nothing and shows the internet error as a snackbar.
        bar.avatarImage.performClick()
        // Time for the snackbar to be laid out and slide in, after any left by an earlier test.
        idle(1)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(shows(activity.window.decorView, activity.getString(R.string.internet_error)))
        AppFlow.online()
        idle(3)
        // Once online and after waiting, the same icon opens PremiumActivity.
        bar.avatarImage.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // On the backup screen, the thumbnail image in the bar leads back to Home.
        activity.navController.navigate(R.id.action_homeFragment_to_mainDataBackUpAndRestoreFragment)
        idle(3)
        bar.thumbnailImage.performClick()
        idle()
        assertEquals(R.id.homeFragment, destination(activity))
    }

    /**
     * Only the matched TextView is tested with isShown, which already takes every ancestor's
     * visibility into account.
     */
    private fun shows(view: View, text: String): Boolean = when {
        view is TextView && view.isShown && view.text.toString() == text -> true
        view is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
