/*
 * Click handler for the premium screen's purchase button. It logs a generic button event. For a
 * selected plan index of 0, 1 or 2 it then logs a plan-specific event. While
 * AttrHelper.initialized is false it starts the billing flow for the matching entry of
 * SubscriptionIds.listOfIds; otherwise it opens subscription management for that plan's product
 * id. With no plan selected it shows a select-a-plan snackbar on the root layout, and an index
 * outside 0..2 logs only the generic event.
 */
package app.di

import android.os.Bundle
import android.view.View
import app.analytics.logEvent
import app.theme.AttrHelper
import app.ui.UiUtils
import billing.SubscriptionIds
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity

/**
 * Starts the purchase of the selected plan, or opens subscription management when already subscribed.
 */
class PremiumPurchaseClickListener(private val premiumActivity: PremiumActivity) : (View) -> Unit {
    override fun invoke(it: View) {

        val analyticsBundle = Bundle()
        analyticsBundle.putString("button_pressed", "premium_continue_purchase")
        // The generic event is logged before the plan check, so it is recorded even when no plan
        // is selected.
        premiumActivity.logEvent("premium_activity", analyticsBundle)

        premiumActivity.selectedPlan?.let {
            if (it == 0) {
                val analyticsBundle2 = Bundle()
                analyticsBundle2.putString("button_pressed", "premium_monthly")
                premiumActivity.logEvent("premium_activity", analyticsBundle2)

                // PurchaseUpdateHandler sets AttrHelper.initialized from the purchase state. While
                // it is false a new purchase is launched; otherwise the user is sent to manage the
                // existing subscription.
                if (!AttrHelper.initialized) {
                    if (SubscriptionIds.listOfIds.isNotEmpty()) {
                        premiumActivity.billingManager.launchPurchaseFlow(SubscriptionIds.listOfIds[0])
                    }
                } else {
                    PremiumActivity.openSubscriptionManagement(
                        premiumActivity,
                        premiumActivity,
                        "com.videorecovery.monthly"
                    )
                }

            } else if (it == 1) {
                val analyticsBundle2 = Bundle()
                analyticsBundle2.putString("button_pressed", "premium_quarterly")
                premiumActivity.logEvent("premium_activity", analyticsBundle2)

                if (!AttrHelper.initialized) {
                    // listOfIds is indexed by plan number, so the list needs at least plan+1 ids.
                    // With two ids, plan 1 launches but plan 2 does nothing.
                    if (SubscriptionIds.listOfIds.isNotEmpty() && SubscriptionIds.listOfIds.size > 1) {
                        premiumActivity.billingManager.launchPurchaseFlow(SubscriptionIds.listOfIds[1])
                    }
                } else {
                    PremiumActivity.openSubscriptionManagement(
                        premiumActivity,
                        premiumActivity,
                        "com.videorecovery.quarterly"
                    )
                }

            } else if (it == 2) {
                val analyticsBundle2 = Bundle()
                analyticsBundle2.putString("button_pressed", "premium_yearly")
                premiumActivity.logEvent("premium_activity", analyticsBundle2)

                if (!AttrHelper.initialized) {
                    if (SubscriptionIds.listOfIds.isNotEmpty() && SubscriptionIds.listOfIds.size > 2) {
                        premiumActivity.billingManager.launchPurchaseFlow(SubscriptionIds.listOfIds[2])
                    }
                } else {
                    PremiumActivity.openSubscriptionManagement(
                        premiumActivity,
                        premiumActivity,
                        "com.videorecovery.yearly"
                    )
                }

            }
        } ?: run {
            // Reached only when selectedPlan is null, because the let block above returns Unit for
            // any set plan.
            premiumActivity.premiumBinding?.rootLayout?.let { rootLayout ->
                UiUtils.showSnackbar(
                    rootLayout,
                    premiumActivity.getString(R.string.please_select_a_plan)
                )
            }
        }
    }
}
