/*
 * Drives the premium screen, the purchase and acknowledgement path, the privacy-policy page and
 * the gate before the deep scan, each starting from the app's launch through AppFlow. AttrHelper's
 * flags and a_2 are reset before and after every test, so a purchase made in one test cannot reach
 * another. Robolectric records started activities instead of running them, so PremiumActivity is
 * built from the intent that Home started. Snackbars and dialogs are read from the view tree and
 * from ShadowDialog after the main looper has been idled.
 */
package com.velrania.video.recovery.recover.deleted.video.files

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.theme.AttrHelper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The premium screen, the premium state, the web page and the ad gates, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    private fun idle(seconds: Long = 0) = AppFlow.idle(seconds)

    /** The premium state and the store's purchases are process statics: each test starts unpaid and leaves so. */
    @Before
    @After
    fun reset() {
        // With acknowledgeCount back at 1, this is the state of a fresh process; the last
        // acknowledgement test sets the same two values by hand to act out a new process.
        AttrHelper.initialized = false
        AttrHelper.acknowledgeCount = 1
        a_2.reset()
    }

    /** Home, online, then the premium screen the app bar's premium icon opens. */
    private fun openPremium(): PremiumActivity {
        val home = AppFlow.launchHome()
        // Drops the premium screen that Home opens on its first visit, so the next started
        // activity read below is the one the icon tap starts.
        shadowOf(home).clearNextStartedActivities()
        AppFlow.online()
        // Offline, the premium icon shows an internet error instead of opening the screen, so the
        // app is given three seconds to see the connection first.
        idle(3)
        home.mainDrawerBinding!!.appBarBinding.avatarImage.performClick()
        val intent = shadowOf(home).nextStartedActivity
        // The recorded intent becomes a real activity, so its extras reach PremiumActivity; the
        // idle lets the plan list bind.
        return Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get().also { idle(1) }
    }

    /**
     * Only rows that are laid out are returned, so the indices match plan positions only while all
     * three plans fit on screen.
     */
    private fun rows(premium: PremiumActivity) = premium.premiumBinding!!.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View) = row.findViewById<TextView>(R.id.planText).text.toString()

    /** Whether a shown view under root has this text (snackbars included). */
    private fun shows(root: View, text: String): Boolean = root.isShown && (
        (root is TextView && root.text.toString() == text) ||
            (root is ViewGroup && (0 until root.childCount).any { shows(root.getChildAt(it), text) }))

    @Test
    fun premiumScreenListsPlansSelectsOneAndBuyingIsRefused() {
        val premium = openPremium()
        val screen = premium.premiumBinding!!
        // The plans are expected in month, quarter, year order, and the label starts on the first
        // plan.
        assertEquals(listOf("$4.99 / month", "$11.99 / quarter", "$29.99 / year"), rows(premium).map(::text))
        assertEquals("Just $4.99 / month", screen.labelText.text.toString())
        screen.secondaryButton.performClick()
        // Time for the snackbar to be laid out and slide in, after any left by an earlier test.
        idle(1)
        // With no plan picked, the buy button only shows this prompt.
        assertTrue(shows(premium.window.decorView, premium.getString(R.string.please_select_a_plan)))

        // Picking the second row moves the label to that plan's price.
        rows(premium)[1].performClick()
        assertEquals("Just $11.99 / quarter", screen.labelText.text.toString())
        screen.secondaryButton.performClick()
        idle()
        // The store refuses: no purchase sheet, still not premium.
        assertTrue(ShadowLog.getLogsForTag("InAppPurchaseTag").any { it.msg.startsWith("launchPurchaseFlow: Billing is unavailable") })
        assertNull(shadowOf(premium).nextStartedActivity)
        assertFalse(AttrHelper.initialized)

        // Without a subscription, the primary button offers the basic tier and closes the screen.
        assertEquals(premium.getString(R.string.continue_with_basic), screen.primaryButton.text)
        screen.primaryButton.performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun subscriberManagesTheSubscriptionOnTheStorePageAndCloses() {
        // Recording the yearly product before the screen opens makes the screen load as an
        // existing subscriber, with the current-plan badge on the third row.
        a_2.recordPurchase("com.videorecovery.yearly")
        val premium = openPremium()
        val screen = premium.premiumBinding!!
        assertEquals(premium.getString(R.string.cancel_subscription), screen.primaryButton.text)
        assertTrue(rows(premium)[2].findViewById<View>(R.id.currentPlanText).isShown)
        rows(premium)[2].performClick()
        // Clears earlier starts, so the store intent read next is the one the cancel button
        // started.
        shadowOf(premium).clearNextStartedActivities()
        screen.primaryButton.performClick()
        val store = shadowOf(premium).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the selected product id and the app's own package as query
        // parameters.
        assertEquals("com.videorecovery.yearly", store.data!!.getQueryParameter("sku"))
        assertEquals(premium.packageName, store.data!!.getQueryParameter("package"))
        // Continue, for a subscriber, manages too.
        screen.secondaryButton.performClick()
        assertEquals(store.data, shadowOf(premium).nextStartedActivity.data)

        screen.iconImage.performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun acknowledgedPurchaseMakesTheUserPremiumRestartsOnceAndSkipsAds() {
        val premium = openPremium()
        // The restart is expected in the application's record of started activities, not the
        // activity's, so that record is cleared here.
        shadowOf(AppFlow.app).clearNextStartedActivities()
        a_2.recordPurchase("com.videorecovery.monthly")
        // Idling lets the acknowledgement reach the main thread, which turns
        // AttrHelper.initialized on.
        idle()
        assertTrue(AttrHelper.initialized)
        val restart = shadowOf(AppFlow.app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, restart.component?.className)
        // NEW_TASK together with CLEAR_TASK replaces the whole back stack, so the app starts again
        // from PermissionActivity as premium.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertEquals(premium.getString(R.string.cancel_subscription), premium.premiumBinding!!.primaryButton.text)

        // The restarted app: Home without the premium screen or the banner slot.
        val home = AppFlow.launchHome()
        // A premium Home does not open the premium screen that a non-premium first visit opens.
        assertNull(shadowOf(home).nextStartedActivity)
        assertFalse(home.mainDrawerBinding!!.contentBinding.rootLayout.isShown)

        // A second acknowledged purchase restarts nothing.
        a_2.recordPurchase("com.videorecovery.yearly")
        idle()
        // Already premium, so nothing restarts.
        assertNull(shadowOf(AppFlow.app).nextStartedActivity)
    }

    @Test
    fun onlyAnAcknowledgementMakesPremiumAndAnOwnedOneNeedsNoRestart() {
        // A purchase the store does not hold is not acknowledged: nothing changes.
        val premium = openPremium()
        shadowOf(AppFlow.app).clearNextStartedActivities()
        // A purchase built from JSON whose token the store does not hold; acknowledging it must
        // change nothing.
        premium.billingManager.acknowledgePurchase(Purchase("""{"productId":"x","purchaseToken":"unknown"}"""))
        idle()
        assertFalse(AttrHelper.initialized)
        assertNull(shadowOf(AppFlow.app).nextStartedActivity)

        // A subscription acknowledged earlier, found when the screen opens in a new process.
        a_2.recordPurchase("com.videorecovery.monthly")
        idle()
        // Clearing the flags acts out a new process while the purchase stays recorded, so opening
        // the screen must find the owned subscription and turn premium on without a restart.
        AttrHelper.initialized = false
        AttrHelper.acknowledgeCount = 1
        shadowOf(AppFlow.app).clearNextStartedActivities()
        openPremium()
        assertTrue(AttrHelper.initialized)
        assertNull(shadowOf(AppFlow.app).nextStartedActivity)
    }

    @Test
    fun privacyPolicyPageLoadsHidesItsProgressAndCloses() {
        val start = AppFlow.launch().get()
        start.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        val intent = shadowOf(start).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        // The page is a bundled asset, loaded by its file URL.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).lastLoadedUrl)
        val progress = page.findViewById<View>(R.id.progressBar)
        // The progress bar stays visible until the client reports that the page has finished.
        assertTrue(progress.isShown)
        // The emulated WebView loads nothing: the page's end is reported as WebView would.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertFalse(progress.isShown)
        page.findViewById<View>(R.id.iconImage).performClick()
        assertTrue(page.isFinishing)
    }

    /**
     * Home, then online, then three seconds so the app sees the connection before the gate is
     * tried.
     */
    private fun homeOnline(): PermissionActivity = AppFlow.launchHome().also {
        AppFlow.online()
        idle(3)
    }

    /** The gate showed its loading dialog and closed it, with no ad. */
    private fun assertGatePassedWithNoAd() {
        // The latest dialog must be the gate's own, which has a pbAd view, and it must already be
        // closed.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.pbAd))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun deepScanGoesOnAfterTheGateAndHomesBannerSlotWaits() {
        val home = homeOnline()
        // The banner failed to load: the slot keeps its placeholder, with no ad in it.
        val slot = home.mainDrawerBinding!!.contentBinding
        assertTrue(shows(slot.rootLayout, home.getString(R.string.ad_loading)))
        // No ad view was added to the slot's container.
        assertEquals(0, slot.container.childCount)

        home.findViewById<View>(R.id.btnDeepScan).performClick()
        // Within this second the gate's dialog opens and closes, and navigation goes on to the
        // scan.
        idle(1)
        assertGatePassedWithNoAd()
        assertEquals(R.id.scanningFragment, AppFlow.destination(home))
    }

    @Test
    fun offlineAndPremiumSkipTheGatesLoadingDialog() {
        // Offline, the gate shows no dialog at all.
        val offline = AppFlow.launchHome()
        offline.findViewById<View>(R.id.btnDeepScan).performClick()
        idle(1)
        assertEquals(R.id.scanningFragment, AppFlow.destination(offline))
        // No dialog was created in this test, so getLatestDialog returns null.
        assertNull(ShadowDialog.getLatestDialog())

        // Premium is set before the launch, so even online the gate is skipped.
        AttrHelper.initialized = true
        val home = homeOnline()
        home.findViewById<View>(R.id.btnDeepScan).performClick()
        idle(1)
        assertEquals(R.id.scanningFragment, AppFlow.destination(home))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
