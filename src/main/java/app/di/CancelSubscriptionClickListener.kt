/*
 * Click handler for the premium screen's primary button that branches on the button's current
 * text. When it reads the continue-with-basic label the activity finishes. When it reads the
 * cancel-subscription label it opens subscription management for the product id that matches
 * premiumActivity.selectedPlan. Any other label, a null plan or a plan outside 0..2 does nothing.
 */
package app.di

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity
import ui.binding.ResultsPanelBinding

/**
 * Closes the screen or opens subscription management, depending on the primary button's label.
 */
class CancelSubscriptionClickListener(
    private val premiumBinding: ResultsPanelBinding,
    private val premiumActivity: PremiumActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // PurchaseUpdateHandler sets these labels with setText, so this comparison follows the
        // subscription state that handler last saw.
        if (premiumBinding.primaryButton.text.toString() == premiumActivity.getString(R.string.continue_with_basic)) {
            premiumActivity.finish()
        } else {
            if (premiumBinding.primaryButton.text.toString() == premiumActivity.getString(R.string.cancel_subscription)) {

                // Plan indices map 0 to monthly, 1 to quarterly and 2 to yearly, the same order
                // PremiumPurchaseClickListener uses.
                premiumActivity.selectedPlan?.let {
                    if (it == 0) {
                        PremiumActivity.openSubscriptionManagement(
                            premiumActivity,
                            premiumActivity,
                            "com.videorecovery.monthly"
                        )
                    } else if (it == 1) {
                        PremiumActivity.openSubscriptionManagement(
                            premiumActivity,
                            premiumActivity,
                            "com.videorecovery.quarterly"
                        )
                    } else if (it == 2) {
                        PremiumActivity.openSubscriptionManagement(
                            premiumActivity,
                            premiumActivity,
                            "com.videorecovery.yearly"
                        )
                    }
                }
            }
        }
    }
}
